/*
 * Re-runs StickerCompletionCard with its captured arguments as a recomposition block. It ignores
 * the changed value passed in; instead it forwards the captured flags with their lowest bit set,
 * passed through updateChangedFlags.
 */
package zalrinix

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.StickerCompletionCard

internal class PackDetailComposeLambda(
    private val index: Int,
    private val flags: Int,
    private val defaults: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        StickerCompletionCard(index, updateChangedFlags(flags or 1), defaults, composer, modifier, onClick, enabled)
    }
}
