package app.packdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class StickerItemsContent(private val items: List<Sticker2>, private val onClick: (Sticker2) -> Unit) {
    // Item content of the sticker list: one thumbnail per index
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The item count given to the list must not exceed items.size.
        val sticker = items[index]
        StickerThumbnail(sticker, StickerClickLambda(onClick, sticker))
    }
}
