package app.dorrotia.ui

import androidx.compose.foundation.lazy.LazyListScope

/** Обёртка вместо лямбды в LazyColumn(content = ...). */
internal fun LazyColumnContent(
    state: ProfileUiState,
    onItemClick: (LikedStickerPack2) -> Unit,
): LazyListScope.() -> Unit = {
    val packs = (state.user as UserState.SignedUp).likedPacks
    items(
        count = packs.size,
        itemContent = LazyItemsContent(packs, onItemClick), // ⬅️ интерфейс вместо лямбды
    )
}
