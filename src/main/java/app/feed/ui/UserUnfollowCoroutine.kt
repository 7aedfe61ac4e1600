/*
 * Unfollows a creator id through the feed service, updating that creator's UI state before and
 * after the call. It sends LoadMoreAction when the result is not a success.
 */
package app.feed.ui

import app.feed.ui.FeedAction.LoadMoreAction
import app.result2.Result2
import app.result2.isSuccess
import kotlinx.coroutines.CoroutineScope

internal class UserUnfollowCoroutine(
    private val viewModel: FeedViewModel,
    private val id: String
): suspend (CoroutineScope) -> Unit {

    /**
     * The creator flag is set before unfollowUser and cleared after it with the outcome.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setUiState(
            viewModel.uiStateFlow.value
                .withCreatorFollow(id, true, null)
        )

        val result = viewModel.feedService.value.unfollowUser(id)

        // The third argument is the negated success, so a successful unfollow passes false, which
        // is the reverse of the follow path.
        viewModel.setUiState(
            viewModel.uiStateFlow.value
                .withCreatorFollow(
                    id,
                    false,
                    result
                        .isSuccess
                        .not()
                )
        )

        if (
            result !is Result2.Success
        ) viewModel.sendIntent(LoadMoreAction)
    }

}
