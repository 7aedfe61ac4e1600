/*
 * Handles a tapped sticker by first storing its image path as the view model's selection and then
 * dispatching ItemClicked.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

class StickerSelectedHandler(private val activity: ZalriNixActivity) :
    (PackItem.Sticker) -> Unit {
    override fun invoke(item: PackItem.Sticker) {
        val viewModel = activity.viewModel
        viewModel.selection.value = item.imageUrl
        viewModel.dispatch(PackDetailState.ItemClicked(item))
    }
}
