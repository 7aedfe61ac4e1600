/*
 * Asks the picker's view model to dismiss by setting its events value to Dismiss.
 */
package listeners

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment

class ClearStateAction(private val picker: TextSelectFragment) : () -> Unit {

    override fun invoke() = with(picker) {
        viewModel.events.value = TextPickerViewModel.Event.Dismiss
    }
}
