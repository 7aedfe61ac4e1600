/*
 * Hands the fragment's activity view model to Koin as the only parameter for the frame picker view
 * model.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.gif_frame_picker

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class FramePickerStateProvider(
    val fragment: GifFramePickerFragment
): () -> ParametersHolder{
    override fun invoke(): ParametersHolder {
        return parametersOf(fragment.activityViewModel)
    }
}
