/*
 * Renders the liked-packs page: a signed-up user gets a full-size, vertically centred list of pack
 * cards, and any other user state gets NotLoadedProfile with the retry callback.
 */
package app.dorrotia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * LazyColumnContent casts the user to SignedUpUser, which holds only because it is reached from
 * the first branch.
 */
@Composable
internal fun StickerPackContent(
    state: UserScreenState,
    onItemClick: (LikedStickerPack2) -> Unit,
    onRetry: () -> Unit,
    isLoading: Boolean,
) = when (state.user) {
    // Основной список любимых паков
    is UserState.SignedUpUser -> LazyColumn(
        modifier = Modifier.fillMaxSize(),
        // контент по центру по вертикали
        verticalArrangement = Arrangement.Center,
        content = LazyColumnContent(state, onItemClick), // ⬅️ вместо лямбды
    )

    else -> {
        NotLoadedProfile(modifier = Modifier.fillMaxHeight(), state = state, onRetry = onRetry)
    }
}
