/*
 * Pure helpers that take a SearchUiState and return a copy with its content changed. They can set
 * the follow and loading flags of one user, flip that user's follow flag, or set the content's
 * loading flag. None of them changes its input; the caller stores the result.
 */
package search2

import search2.SearchState.EmptyState
import search2.SearchState.StickerPacksState
import search2.SearchState.TrendingState
import search2.SearchState.UsersState

internal fun updateUserFollowState(
    uiState: SearchUiState,
    userId: String,
    isFollowing: Boolean,
    isLoading: Boolean
): SearchUiState {
    // The cast throws unless user results are the current content.
    val currentContent: UsersState = uiState.content as UsersState
    val newUsers: List<User> = currentContent.users.map { user: User ->
        if (user.id == userId) {
            user.copy(isFollowing = isFollowing, isLoading = isLoading)
        } else {
            user
        }
    }
    return uiState.copy(content = currentContent.copy(users = newUsers))
}

internal fun toggleUserFollowing(uiState: SearchUiState, userId: String): SearchUiState {
    val currentContent: UsersState = uiState.content as UsersState
    // first throws if no user has this id; the flipped value is written together with isLoading
    // set to true.
    val user: User = currentContent.users.first { it.id == userId }
    return updateUserFollowState(
        uiState = uiState,
        userId = userId,
        isFollowing = !user.isFollowing,
        isLoading = true
    )
}

// Without loading, empty or missing content becomes null.
internal fun applyLoadingFlag(uiState: SearchUiState, isLoading: Boolean): SearchUiState {
    // Trending content is returned unchanged, since it has no loading flag to set.
    val newContent: SearchState? = when (val content: SearchState? = uiState.content) {
        EmptyState, null -> if (isLoading) EmptyState else null
        is StickerPacksState -> content.copy(isLoading = isLoading)
        is UsersState -> content.copy(isLoading = isLoading)
        is TrendingState -> content
    }
    return uiState.copy(content = newContent)
}
