/*
 * Calls TagCompletionCard with the captured arguments and passes changed, with its lowest bit set,
 * through dm.z_2.y. The Int argument from the composer is ignored.
 */
package zalrinix

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.TagCompletionCard

class PackComposableLambda(
    val pageIndex: Int,
    val changed: Int,
    val defaults: Int,
    val modifier: Modifier,
    val onClick: () -> Unit,
    val enabled: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        ignored: Int
    ) {
        TagCompletionCard(pageIndex, dm.z_2.y(changed or 1), defaults, composer, modifier, onClick, enabled)
    }
}
