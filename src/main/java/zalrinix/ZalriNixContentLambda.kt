/*
 * Composable content object that shows the views statistic for the pack id it holds, which may be
 * null.
 */
package zalrinix

import androidx.compose.runtime.Composable
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ViewsStat

internal class ZalriNixContentLambda(private val packId: Int?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ViewsStat(packId = packId)
    }
}
