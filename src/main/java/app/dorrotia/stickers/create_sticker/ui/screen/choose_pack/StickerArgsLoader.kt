/*
 * Builds the CreateStickerViewModel's Koin parameters by parsing the hosting activity's launch
 * intent with CreateStickerActivity.IntentBuilder; the fragment must be attached.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import org.koin.core.parameter.ParametersHolder

class StickerArgsLoader(
    private val fragment: QuaraNixFragment
): () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return CreateStickerActivity.IntentBuilder.parseArgs(
            fragment.requireActivity().intent
        )
    }

}
