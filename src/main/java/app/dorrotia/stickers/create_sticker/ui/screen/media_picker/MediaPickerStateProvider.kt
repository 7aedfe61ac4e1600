package app.dorrotia.stickers.create_sticker.ui.screen.media_picker

import parameters.Parameters

/**
 * Passes the activity view model as the parameter when the media picker view model is created.
 */
class MediaPickerStateProvider(
    val fragment: MediaPickerFragment
): () -> Any?{
    override fun invoke(): Any? {
        return Parameters.of(fragment.activityViewModel)
    }
}
