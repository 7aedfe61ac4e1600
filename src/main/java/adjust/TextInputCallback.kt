/*
 * Passes the received string to the view model as the id of the item to select.
 */
package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment

class TextInputCallback(
    private val fragment: AdjustingFragment
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        fragment.adjustViewModel.selectItem(it)
    }
}
