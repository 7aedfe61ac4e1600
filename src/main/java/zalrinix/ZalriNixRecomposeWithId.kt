/*
 * Draws DownloadsStat with the stored id as its download count; a null id is passed on as is.
 */
package zalrinix

import androidx.compose.runtime.Composable
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.DownloadsStat

class ZalriNixRecomposeWithId(
    private val id: Int?,
) {
    @Composable
    operator fun invoke() {
        DownloadsStat(
            downloadCount = id,
        )
    }
}
