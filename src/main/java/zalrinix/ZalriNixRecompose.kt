/*
 * Holds a click callback and, when invoked during composition, draws an AddStickerButton wired to
 * it.
 */
package zalrinix

import androidx.compose.runtime.Composable
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.AddStickerButton

class ZalriNixRecompose(
    private val action: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        AddStickerButton(
            onClick = action,
        )
    }
}
