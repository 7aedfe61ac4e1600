/*
 * Forwards an item id to the fragment so that item gets removed.
 */
package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment

class ImageIdCallback(
    private val fragment: AdjustingFragment
) : Function1<String, Unit> {

    override fun invoke(itemId: String) {
        fragment.removeItemById(itemId)
    }
}
