/*
 * Loads the first feed page and publishes it as UI state. The state is first marked loading or
 * refreshing, then the user is read and the profile, feed page and ad-removal purchase are fetched
 * concurrently in the given scope. A failed page logs a reason and clears the flags; a successful
 * one becomes items with an optional following placeholder and a credits row, plus the new paging
 * and search settings.
 */
package app.feed.ui

import app.dorrotia.stickers.domain.data.entity.config.AdRemoveConfig
import app.dorrotia.stickers.domain.data.entity.feed_new.FeedNew
import app.result2.Result2
import app.result2.getOrNull
import auth.isAnonymous
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import api.ApiException
import kotlin.random.Random

@Suppress("all") class FeedLoadInitialCoroutine(
    private val reset: Boolean,
    private val viewModel: FeedViewModel,
    private val feedId: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A normal load trims the list and shows the loading flag; a reset keeps all items and
        // shows the refreshing flag instead.
        val loadingState = if (!reset) {
            val currentState = viewModel.uiStateFlow.value
            // Keep everything up to and including the tabs row while the feed reloads
            val tabsIndex = currentState.items.indexOfFirst { it is FeedUiItem.Sections }
            // Trims only when tabs sit past index 0: with [Header, Sections, Pack, Pack],
            // tabsIndex is 1 and take(2) keeps Header and Sections; at 0 or -1 the list stays
            // whole.
            val trimmed = if (tabsIndex > 0) currentState.copy(items = currentState.items.take(tabsIndex + 1)) else currentState
            trimmed.copy(loading = true, refreshing = false)
        } else {
            viewModel.uiStateFlow.value.copy(loading = false, refreshing = true)
        }
        viewModel.setUiState(loadingState)
        // This is a fresh random value in [0, Int.MAX_VALUE) for each load, and it is stored in
        // state as reloadRandomization, so the next pages keep the same order.
        val page = Random.nextInt(0, Int.MAX_VALUE)
        // Suspends until the user flow emits once, so the requests below start only after it; a
        // null user is handled further down.
        val user = viewModel.feedRepository.observeUser.first()
        // A missing profile later means an empty following list and zero credits.
        val userProfileRequest = scope.async { viewModel.feedRepository.fetchProfile().getOrNull() }
        val feedRequest = scope.async {
            val trace: Trace = FirebasePerformance.getInstance().newTrace("new_feed_load")
            trace.start()
            viewModel.categoryService.loadFeed(feedId, viewModel.categoryId)
            (viewModel.feedService.value.getFeedPage(page, feedId, viewModel.categoryId,
                null, viewModel.profileService.feedVersion) as Result2<*>)
                .also { trace.stop() }
        }
        val adRemoveProductRequest = scope.async {
            // Ads-free users and a missing product id skip the purchase query, leaving the price
            // null.
            if (user?.profile?.isAdsFree == true) return@async null
            if (viewModel.profileService.adRemoveProductId == null) return@async null
            viewModel.mediaService.value.queryPurchase(viewModel.profileService.adRemoveProductId!!)
        }

        // The feed is awaited first; on failure the profile and purchase results are not used.
        val feedResult = feedRequest.await()
        if (feedResult !is Result2.Success<*>) {
            // Failure reports HTTP status and message; Error also records the throwable and adds
            // code and details for ApiException; any other type gives an empty message.
            val message = when (feedResult) {
                is Result2.Failure<*> -> "http fail: status=${feedResult.status}, message=${feedResult.message}"
                is Result2.Error<*> -> {
                    viewModel.categoryRepository.value.recordException(feedResult.throwable)
                    val throwable = feedResult.throwable
                    if (throwable is ApiException) {
                        "Message=${throwable.message} code=${throwable.code} details=${throwable.details}"
                    } else {
                        throwable.message
                    }
                }
                else -> ""
            }
            viewModel.categoryService.loadFeedFail(message, feedId, viewModel.categoryId)
            // Re-reads the current state so the items kept at the start stay on screen with both
            // flags off.
            viewModel.setUiState(viewModel.uiStateFlow.value.copy(loading = false, refreshing = false))
            return
        }
        val adRemoveProduct = adRemoveProductRequest.await()
        val userProfile = userProfileRequest.await()

        viewModel.categoryService.logFeedLoaded(feedId, viewModel.categoryId)
        val state = viewModel.uiStateFlow.value
        val feed: FeedNew = feedResult.value as FeedNew
        val cdnUrl = viewModel.accountService.value.cdnBaseUrl
        val adRemovePrice = adRemoveProduct?.formattedPrice
        val adRemoveConfig: AdRemoveConfig? = viewModel.profileService.adRemoveConfig
        val isSearchEnabled = viewModel.profileService.packSearch
        val isAiSearchEnabled = viewModel.profileService.userSearch
        // No user counts as anonymous, which skips the following placeholder.
        val isAnonymous = user?.isAnonymous() ?: true
        val following = userProfile?.following ?: emptyList()
        val stickerCredits = userProfile?.tokens ?: 0
        val footer = listOf(FeedUiItem.UserCredits(stickerCredits, false, false))
        val showSearch = isSearchEnabled || isAiSearchEnabled
        // Search rows are dropped unless pack search or user search is on.
        var items: List<FeedUiItem> = feed.toUiItems(cdnUrl, following, state.currentSectionId)
            .filter { !(it is FeedUiItem.Search && !showSearch) }
        val selectedTab = state.findCurrentSection()
        if (selectedTab != null) {
            val content = items.toMutableList()
            val prefix = ArrayList<FeedUiItem>()
            // A signed-in user who follows nobody gets a placeholder on the "following" tab
            if (selectedTab.id == "following" && !isAnonymous && following.isEmpty()) {
                val packIndex = items.indexOfFirst { it is FeedUiItem.StickerPack }
                if (packIndex == -1) {
                    // With no pack at all the placeholder leads the list.
                    prefix.add(FeedUiItem.Footer)
                } else {
                    // Footer goes in at the slot of the item that precedes the first pack: [A, B,
                    // C, Pack] gives index 2 and [A, B, Footer, C, Pack]; a pack at 0 puts it
                    // first.
                    content.add((packIndex - 1).coerceAtLeast(0), FeedUiItem.Footer)
                }
            }
            items = prefix + content
        }
        // The credits row is appended after all feed items, page restarts at 0, and nextPageToken
        // comes from the loaded feed.
        viewModel.setUiState(
            state.copy(
                category = feed.category?.let { it.toCategoryItem(cdnUrl) },
                items = items + footer,
                loading = false,
                refreshing = false,
                nextPageToken = feed.nextPageToken,
                page = 0,
                packSearch = isSearchEnabled,
                userSearch = isAiSearchEnabled,
                adRemovePriceProductPrice = adRemovePrice,
                adRemoveConfig = adRemoveConfig,
                reloadRandomization = page,
            )
        )
    }
}
