package app.dorrotia.stickers.create_sticker.ui.screen.gif_frame_picker

import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity

/**
 * Parses the hosting activity's intent through CreateStickerActivity and supplies it when the
 * shared view model is created.
 */
class FramePickerArgsProvider(val fragment: GifFramePickerFragment): () -> Any?{
    override fun invoke(): Any? {
        return CreateStickerActivity.parseArgs(
            fragment.requireActivity()
                .intent
        )
    }
}
