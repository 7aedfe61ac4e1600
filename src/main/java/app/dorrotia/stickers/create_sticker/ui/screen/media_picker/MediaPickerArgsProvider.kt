/*
 * Builds the Koin parameters for the activity view model by parsing the host activity's launch
 * intent; requireActivity throws if the fragment is not attached.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.media_picker

import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import org.koin.core.parameter.ParametersHolder

class MediaPickerArgsProvider(val fragment: MediaPickerFragment): () -> ParametersHolder{
    override fun invoke(): ParametersHolder {
        return CreateStickerActivity.parseArgs(
            fragment.requireActivity()
                .intent
        )
    }
}
