package app.dorrotia.ui

import androidx.compose.foundation.lazy.LazyListScope

/** Обёртка вместо лямбды в LazyColumn(content = ...). */
internal fun LazyColumnContent(
    state: UserScreenState,
    onItemClick: (LikedStickerPack2) -> Unit,
): LazyListScope.() -> Unit = {
    val packs = (state.user as UserState.SignedUpUser).likedPacks
    items(
        count = packs.size,
        itemContent = LazyItemsContent(packs, onItemClick), // ⬅️ интерфейс вместо лямбды
    )
}
