/*
 * Reads the pack id and the new-sticker flag from the intent that launched the activity and passes
 * them to Koin as injection parameters, in that order.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class IntentExtrasProvider(private val activity: ZalriNixActivity) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // This is -1 when the intent has no packId extra.
        val packId = activity.intent.getLongExtra("packId", -1L)
        val newStickerCreated = activity.intent.getBooleanExtra("newStickerCreated", false)
        return parametersOf(packId, newStickerCreated)
    }
}
