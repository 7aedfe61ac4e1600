/*
 * Calls DeclineInfoContent with the captured labels and both action callbacks, and passes changed,
 * with its lowest bit set, through dm.z_2.y. The composer's Int argument is ignored.
 */
package zalrinix

import androidx.compose.runtime.Composer
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.DeclineInfoContent

class ZalriNixContentLambda3(
    val labels: Map<String, String>,
    val onFirstAction: () -> Unit,
    val onSecondAction: () -> Unit,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        ignored: Int
    ) {
        DeclineInfoContent(labels, onFirstAction, onSecondAction, composer, dm.z_2.y(changed or 1))
    }
}
