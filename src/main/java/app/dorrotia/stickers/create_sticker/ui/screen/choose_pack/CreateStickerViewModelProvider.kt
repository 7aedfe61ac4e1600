/*
 * Supplies the Koin parameters for QuaraNixViewModel: the fragment's CreateStickerViewModel, which
 * reading here creates if it is still lazy.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class CreateStickerViewModelProvider(
    private val fragment: QuaraNixFragment
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(fragment.createStickerViewModel)
    }
}
