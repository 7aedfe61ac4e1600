/*
 * Keeps the width in the view model's text state in step with the observed view, writing the
 * view's current width after each layout change.
 */
package listeners

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment

class LayoutChangeListener(
    private val picker: TextSelectFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        with(picker) {
            // Reads v.width instead of the passed bounds, and the copy keeps every other field of
            // the state.
            viewModel.setTextState(viewModel.textState.requireValue().copy(width = v.width))
        }
    }
}
