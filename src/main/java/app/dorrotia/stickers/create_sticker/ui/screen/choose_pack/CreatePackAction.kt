package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import formatting.PriceFormatter

class CreatePackAction(
    private val viewModel: QuaraNixViewModel
) : () -> Unit {
    /**
     * The flag comes from the current sticker source; PackResultObserver forwards it as
     * "arg-animated".
     */
    override fun invoke() {
        viewModel.events.i(
            QuaraNixViewModel.QuaraNixEvent.OpenCreatePackEvent(
                PriceFormatter.isAnimated(
                    viewModel
                        .createStickerViewModel
                        .stickerSource
                )
            )
        )
    }

}
