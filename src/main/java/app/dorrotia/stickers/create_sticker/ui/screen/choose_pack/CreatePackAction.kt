/*
 * Runs when the create-pack row is tapped: posts an OpenCreatePackEvent to the view model's
 * events, flagged with whether the sticker source is animated.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import stickerutils.isAnimated

class CreatePackAction(
    private val viewModel: QuaraNixViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.events.setValue(
            QuaraNixViewModel.QuaraNixEvent.OpenCreatePackEvent(
                viewModel
                    .createStickerViewModel
                    .stickerSource
                    .isAnimated()
            )
        )
    }

}
