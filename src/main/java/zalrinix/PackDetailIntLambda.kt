/*
 * Re-runs LikesStat with the captured nullable arg and ignores the incoming changed value. It uses
 * the captured flags with the lowest bit set instead.
 */
package zalrinix

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.LikesStat

internal class PackDetailIntLambda(
    private val flags: Int,
    private val arg: Int?,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        LikesStat(arg, composer, updateChangedFlags(flags or 1))
    }
}
