/*
 * Handles a follow tap for a creator id. It reads the current user once and logs the click with a
 * flag telling whether the follow goes ahead. Anonymous or username-less users get DismissAction.
 * For other users, the UI state marks the creator before followUser runs and records the outcome
 * afterwards, and a failure also sends LoadMoreAction.
 */
package app.feed.ui

import analytics.FollowSource
import app.feed.ui.FeedAction.DismissAction
import app.feed.ui.FeedAction.LoadMoreAction
import app.result2.Result2
import app.result2.isSuccess
import app.user.FollowStatusHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class UserFollowCoroutine(
    private val viewModel: FeedViewModel,
    private val id: String
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the user is null, nothing happens: no log entry is written and no intent is sent.
        viewModel.feedRepository.observeUser.first()?.let { profile ->
            if (FollowStatusHelper.isAnonymous(profile) || profile.profile.username == null) {
                viewModel.categoryService.logFollowClick(FollowSource.FEED, false)
                viewModel.sendIntent(DismissAction)
            } else {
                viewModel.categoryService.logFollowClick(FollowSource.FEED, true)

                // The creator flag is set before followUser and cleared after it with the
                // outcome, so the UI reflects the call in flight.
                viewModel.setUiState(
                    viewModel.uiStateFlow.value
                        .withCreatorFollow(id, true, null)
                )

                val result = viewModel.feedService.value
                    .followUser(id)

                // The third argument carries result.isSuccess, whereas the unfollow path passes
                // its negation.
                viewModel.setUiState(
                    viewModel.uiStateFlow.value
                        .withCreatorFollow(
                            id,
                            false,
                            result.isSuccess
                        )
                )

                if (
                    (result is Result2.Success)
                        .not()
                ) viewModel.sendIntent(LoadMoreAction)
            }
        }
    }

}
