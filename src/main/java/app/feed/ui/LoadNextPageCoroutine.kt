/*
 * Fetches the next feed page in a coroutine, with the view model's uiStateFlow as the shared state
 * it reads and writes. Logging through categoryService wraps the fetch: a load call comes first,
 * then either a success call or a fail call. A Firebase Performance trace times the getFeedPage
 * call. On success the new items are appended and page goes up; any other result logs a message
 * and clears only the loading flag.
 */
package app.feed.ui

import app.dorrotia.stickers.domain.data.entity.feed_new.FeedNew
import api.ApiException
import app.result2.Result2
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Loads the next feed page for a category, appends it to the current items and logs the request,
 * the load and any failure.
 */
internal class LoadNextPageCoroutine(
    private val viewModel: FeedViewModel,
    private val categoryId: String,
    private val source: String,
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This local shadows the constructor's categoryId, so the constructor value is reached
        // through this@LoadNextPageCoroutine, and both ids go to every service call.
        val categoryId = viewModel.categoryId

        viewModel.categoryService.loadFeedPage(
            viewModel.uiStateFlow.value.page,
            this@LoadNextPageCoroutine.categoryId,
            categoryId
        )

        // Only the first user the flow emits is read. Its following list is used when converting
        // items, and a null user or profile leaves that list empty.
        val profile = viewModel.feedRepository.observeUser.first()?.profile

        // The trace times only the getFeedPage call.
        val trace = FirebasePerformance.getInstance().newTrace("new_feed_load")
        trace.start()

        // When the state holds no reloadRandomization, 0 is sent.
        val result = viewModel.feedService.value.getFeedPage(
            viewModel.uiStateFlow.value.reloadRandomization ?: 0,
            this@LoadNextPageCoroutine.categoryId,
            categoryId,
            this@LoadNextPageCoroutine.source,
            viewModel.profileService.feedVersion
        ) as Result2<*>
        trace.stop()

        when (result) {
            is Result2.Success -> {
                viewModel.categoryService.loadFeedPageSuccess(
                    viewModel.uiStateFlow.value.page,
                    this@LoadNextPageCoroutine.categoryId,
                    categoryId
                )

                // The state is read again after the suspending call, so changes made while the
                // request was running are kept.
                val state = viewModel.uiStateFlow.value
                val feed = result.value as FeedNew
                // New page items go after the existing ones and page goes up by one, e.g. 2
                // becomes 3.
                viewModel.setUiState(
                    state
                        .copy(
                            items = state.items.plus(
                                feed.toUiItems(
                                    viewModel.accountService.value.cdnBaseUrl,
                                    profile?.following ?: emptyList(),
                                    state.currentSectionId
                                )
                            ),
                            loading = false,
                            refreshing = false,
                            nextPageToken = feed.nextPageToken,
                            page = state.page + 1
                        )
                )
            }

            else -> {
                // Failure reports its status and message. Error records the throwable, with extra
                // detail only for ApiException. Any other result gives an empty message.
                val message = when (result) {
                    is Result2.Failure -> "http fail: status=${result.status}, message=${result.message}"
                    is Result2.Error -> {
                        viewModel.categoryRepository.value.recordException(result.throwable)
                        val throwable = result.throwable
                        if (throwable !is ApiException) throwable.message
                        else "Message=${throwable.message} code=${throwable.code} " +
                                "details=${throwable.details}"
                    }

                    else -> ""
                }

                viewModel.categoryService.loadFeedPageFail(
                    message, this@LoadNextPageCoroutine.categoryId,
                    categoryId,
                    viewModel.uiStateFlow.value.page
                )

                // On failure refreshing keeps its current value, whereas the success branch sets
                // it to false.
                viewModel.setUiState(
                    viewModel.uiStateFlow.value.copy(loading = false)
                )
            }
        }
    }

}
