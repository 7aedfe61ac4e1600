package app.dorrotia.stickers.create_sticker.ui.screen.gif_frame_picker

import parameters.Parameters

/**
 * Passes the activity view model as the parameter when the frame picker view model is created.
 */
class FramePickerStateProvider(
    val fragment: GifFramePickerFragment
): () -> Any?{
    override fun invoke(): Any? {
        return Parameters.of(fragment.activityViewModel)
    }
}
