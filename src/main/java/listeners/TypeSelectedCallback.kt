/*
 * Publishes the decoration type chosen in the header to the view model's effects value, one branch
 * per type, and each branch writes back the same type it received.
 */
package listeners

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment

class TypeSelectedCallback(private val picker: TextSelectFragment) : (DecorationType) -> Unit {

    override fun invoke(type: DecorationType) {
        when (type) {
            DecorationType.Keyboard -> picker.viewModel.effects.value = DecorationType.Keyboard
            DecorationType.Color -> picker.viewModel.effects.value = DecorationType.Color
            DecorationType.Font -> picker.viewModel.effects.value = DecorationType.Font
        }
    }
}
