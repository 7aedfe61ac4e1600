/*
 * Supplies Koin parameters on demand: each call wraps the fragment's current editorViewModel in a
 * new ParametersHolder.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.crop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class CropStateProvider(val fragment: CroppingFragment) : () -> ParametersHolder {
    override operator fun invoke(): ParametersHolder {
        return parametersOf(fragment.editorViewModel)
    }
}
