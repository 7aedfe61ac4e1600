/*
 * Handles taps on pack rows: selects the tapped pack's id on the sticker view model and ignores
 * non-pack items.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

class PackClickedAction(
    private val viewModel: QuaraNixViewModel
) : (ItemData) -> Unit {
    override fun invoke(data: ItemData) {
        (data as? ItemData.Pack)?.run {
            viewModel.createStickerViewModel.setStickerId(id)
        }
    }

}
