/*
 * Routes one-shot picker events to the fragment: a dismiss pops the parent fragment manager's back
 * stack, and an applied text passes its state and text to the fragment's optional onTextSelected
 * callback.
 */
package listeners

import androidx.lifecycle.Observer
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment
import listeners.TextPickerViewModel.Event

class TextEventObserver(val picker: TextSelectFragment) : Observer<Event> {
    override fun onChanged(value: Event) {
        when (value) {
            Event.Dismiss -> {
                picker.parentFragmentManager.popBackStack()
            }

            is Event.TextApplied -> picker.onTextSelected?.invoke(value.textState, value.text)
        }
    }
}
