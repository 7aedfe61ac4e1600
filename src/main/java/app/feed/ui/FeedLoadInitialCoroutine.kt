package app.feed.ui

import app.dorrotia.stickers.domain.data.entity.config.AdRemoveConfig
import app.dorrotia.stickers.domain.data.entity.feed_new.FeedNew
import auth.isAnonymous
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import network.ApiException
import result.ApiResult
import result.getOrNull
import kotlin.random.Random

@Suppress("all") class FeedLoadInitialCoroutine(
    private val reset: Boolean,
    private val viewModel: FeedViewModel,
    private val feedId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A non-reset load shows the loading flag over a trimmed list, while a reset keeps all
        // items and shows the refreshing flag instead.
        val loadingState = if (!reset) {
            val currentState = viewModel.uiStateFlow.value
            // Keep everything up to and including the tabs row while the feed reloads
            val tabsIndex = currentState.items.indexOfFirst { it is FeedItem.Tabs }
            // Tabs at index 0 or absent leave the list untouched; otherwise items after the tabs
            // row are dropped.
            val trimmed = if (tabsIndex > 0) currentState.copy(items = currentState.items.take(tabsIndex + 1)) else currentState
            trimmed.copy(loading = true, refreshing = false)
        } else {
            viewModel.uiStateFlow.value.copy(loading = false, refreshing = true)
        }
        viewModel.setUiState(loadingState)
        // This is a fresh random value in [0, Int.MAX_VALUE) for each load, and it is stored in
        // state as page.
        val page = Random.nextInt(0, Int.MAX_VALUE)
        val user = viewModel.userRepository.observeUser().first()
        // A failed profile call yields null, which falls back to no follows and 0 credits.
        val userProfileRequest = scope.async { viewModel.userRepository.getUserProfile().getOrNull() }
        val feedRequest = scope.async {
            val trace: Trace = FirebasePerformance.getInstance().newTrace("new_feed_load")
            trace.start()
            viewModel.analytics.logFeedLoadStarted(feedId, viewModel.categoryId)
            viewModel.feedRepository.value.getFeed(page, feedId, viewModel.categoryId,
                null, viewModel.remoteConfig.feedVariant())
                .also { trace.stop() }
        }
        val adRemoveProductRequest = scope.async {
            // Premium users and a missing product id skip the lookup, so adRemovePrice stays null.
            if (user?.profile?.isPremium == true) return@async null
            if (viewModel.remoteConfig.adRemoveProductId() == null) return@async null
            viewModel.purchaseService.value.getProduct(viewModel.remoteConfig.adRemoveProductId()!!)
        }

        // The feed is awaited first. On failure this returns without awaiting the profile or
        // product requests.
        val feedResult = feedRequest.await()
        if (feedResult !is ApiResult.Success) {
            val message = when (feedResult) {
                is ApiResult.HttpError -> "http fail: status=${feedResult.status}, message=${feedResult.message}"
                is ApiResult.Failure -> {
                    // Only Failure reaches Crashlytics. HttpError is only logged to analytics.
                    viewModel.crashlyticsService.value.recordException(feedResult.throwable)
                    val throwable = feedResult.throwable
                    if (throwable is ApiException) {
                        "Message=${throwable.message} code=${throwable.code} details=${throwable.details}"
                    } else {
                        throwable.message
                    }
                }
                else -> ""
            }
            viewModel.analytics.logFeedLoadFailed(message, feedId, viewModel.categoryId)
            viewModel.setUiState(viewModel.uiStateFlow.value.copy(loading = false, refreshing = false))
            return
        }
        val adRemoveProduct = adRemoveProductRequest.await()
        val userProfile = userProfileRequest.await()

        viewModel.analytics.logFeedLoaded(feedId, viewModel.categoryId)
        // State is read again after the awaits, so the selected tab reflects any change made
        // during the load.
        val state = viewModel.uiStateFlow.value
        val feed: FeedNew = feedResult.data
        val cdnUrl = viewModel.config.value.cdnUrl
        val adRemovePrice = adRemoveProduct?.price
        val adRemoveConfig: AdRemoveConfig = viewModel.remoteConfig.adRemoveConfig()
        val isSearchEnabled = viewModel.remoteConfig.isSearchEnabled()
        val isAiSearchEnabled = viewModel.remoteConfig.isAiSearchEnabled()
        val isAnonymous = user?.isAnonymous() ?: true
        val following = userProfile?.following ?: emptyList()
        val stickerCredits = userProfile?.stickerCredits ?: 0
        val footer = listOf(FeedItem.Footer(stickerCredits, false, false))
        val showSearch = isSearchEnabled || isAiSearchEnabled
        var items: List<FeedItem> = feed.toFeedItems(cdnUrl, following, state.existingItemIds())
            .filter { !(it is FeedItem.SearchItem && !showSearch) }
        val selectedTab = state.selectedTab()
        if (selectedTab != null) {
            val content = items.toMutableList()
            val prefix = ArrayList<FeedItem>()
            // A signed-in user who follows nobody gets a placeholder on the "following" tab
            if (selectedTab.id == "following" && !isAnonymous && following.isEmpty()) {
                val packIndex = items.indexOfFirst { it is FeedItem.Pack }
                // With no pack in the feed, the placeholder leads the list.
                if (packIndex == -1) {
                    prefix.add(FeedItem.EmptyFollowing)
                } else {
                    // Goes just before the item ahead of the first pack. For example, a pack at 3
                    // puts the placeholder at 2 and shifts the pack to 4. A pack at 0 puts it at
                    // 0.
                    content.add((packIndex - 1).coerceAtLeast(0), FeedItem.EmptyFollowing)
                }
            }
            items = prefix + content
        }
        viewModel.setUiState(
            state.copy(
                category = feed.category?.let { it.toUiModel(cdnUrl) },
                items = items + footer,
                loading = false,
                refreshing = false,
                nextPageToken = feed.nextPageToken,
                page = page,
                searchEnabled = isSearchEnabled,
                aiSearchEnabled = isAiSearchEnabled,
                adRemovePrice = adRemovePrice,
                adRemoveConfig = adRemoveConfig,
                offset = 0,
            )
        )
    }
}
