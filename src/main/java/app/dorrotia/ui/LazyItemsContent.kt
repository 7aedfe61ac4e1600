package app.dorrotia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.dorrotia.ui.cards.PackCard

/** Обёртка вместо лямбды в items(..). */
internal fun LazyItemsContent(
    items: List<LikedStickerPack2>,
    onItemClick: (LikedStickerPack2) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = items[index]
    PackCard(
        name = item.name,
        count = item.stickers.size,
        size = item.size,
        stickers = item.stickers,
        onClick = { onItemClick(item) },
    )
}
