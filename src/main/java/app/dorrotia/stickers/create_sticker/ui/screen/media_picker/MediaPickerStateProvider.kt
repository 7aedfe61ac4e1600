/*
 * Passes the media picker fragment's activity view model to Koin as the only parameter for the
 * scoped media picker view model.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.media_picker

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class MediaPickerStateProvider(
    val fragment: MediaPickerFragment
): () -> ParametersHolder{
    override fun invoke(): ParametersHolder {
        return parametersOf(fragment.activityViewModel)
    }
}
