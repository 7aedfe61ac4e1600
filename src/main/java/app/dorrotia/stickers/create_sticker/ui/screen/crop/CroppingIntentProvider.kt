/*
 * Supplies Koin parameters to the cropping screen by parsing the hosting activity's launch intent
 * with CreateStickerActivity.parseArgs; requireActivity throws if the fragment is not attached.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.crop

import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import org.koin.core.parameter.ParametersHolder

class CroppingIntentProvider(private val fragment: CroppingFragment) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        val intent = fragment.requireActivity().intent
        return CreateStickerActivity.parseArgs(intent)
    }
}
