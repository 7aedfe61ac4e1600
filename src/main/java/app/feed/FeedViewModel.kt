package app.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import analytics.CrashlyticsService
import app.auth.AppRepository
import billing.BillingConnector
import billing.ProductDetails
import app.config3.RemoteConfig
import app.result2.Result2
import app.result2.exceptionOrNull
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The Feed's ViewModel.
 */
class FeedViewModel(
    private val getFeedUseCase: GetFeedUseCase,
    private val analyticsService: AnalyticsService,
    private val crashlyticsService: CrashlyticsService,
    private val remoteConfig: RemoteConfig,
    private val authRepository: AppRepository,
    private val billingService: BillingConnector,
) : ViewModel() {

    val feedState = MutableLiveData<FeedState>()

    /**
     * setValue must run on the main thread, which viewModelScope provides here.
     */
    private fun setState(state: FeedState) {
        feedState.value = state
    }

    init {
        // Set the initial value.
        val adRemovalBannerEnabled = MutableLiveData(remoteConfig.isAdRemovalBannerEnabled())
        val adRemovalPurchased = MutableLiveData(remoteConfig.isAdRemovalEnabled())
        val adRemovalBannerVisibility = MutableLiveData(adRemovalBannerEnabled.value!! || adRemovalPurchased.value!!)
        val adRemovalProductDetails: MutableLiveData<ProductDetails?> = MutableLiveData()
        val adRemovalEventFlow = Channel<Any>(Channel.BUFFERED).receiveAsFlow()
        // set the initial state
        val loadJob = viewModelScope.launch {
            // Observers see Loading before the feed request starts.
            setState(FeedState.Loading)

            // The trace measures only the getFeedUseCase call.
            val trace = FirebasePerformance.getInstance().newTrace("feed_load")
            trace.start()
            // load feed
            val result = getFeedUseCase()
            trace.stop()
            when (result) {
                // use the feed
                is Result2.Success -> setState(FeedState.Loaded(result.value))
                // an error occurred
                else -> {
                    // report to Crashlytics
                    crashlyticsService.recordException(result.exceptionOrNull())
                    // Any non-Success result ends in Empty once the exception has been recorded.
                    feedState.value = FeedState.Empty
                }
            }
        }
        // Observe the state of the authentication.
        val loginFlow = authRepository.observeLoginState()
        // Maps each login state to its ad removal flag, and consecutive repeats are dropped.
        AdRemovalMapFlow(loginFlow.filterNotNull())
            // Avoid duplication of the same value.
            .distinctUntilChanged()
            // Update the loaded feed when the ad removal state changes.
            .onEach { isAdRemoved ->
                // Wait for the initial load so an early change is applied to the loaded feed.
                loadJob.join()
                val state = feedState.value
                // A change that arrives after the feed failed to load is lost.
                // The same flag is not emitted again, so it is never applied later.
                if (state !is FeedState.Loaded) return@onEach

                if (isAdRemoved) {
                    val itemsWithoutAdRemoval = state.data
                        .toMutableList()
                        .apply {
                            // Only the first AdRemovalItem is removed. The other items keep their
                            // order.
                            firstOrNull { it is FeedItem2.AdRemoval }
                                ?.let(::remove)
                        }

                    setState(
                        FeedState.Loaded(
                            data = itemsWithoutAdRemoval
                        )
                    )
                } else if (remoteConfig.isAdRemovalAvailable()) {
                    // Without a product id the feed stays unchanged.
                    val productId: String = remoteConfig.getAdRemovalProductId() ?: return@onEach

                    // Product details to purchase.
                    billingService.queryPurchase(productId)?.let { productDetails ->
                        val itemsWithAdRemoval = state.data
                            .toMutableList()
                            .apply {
                                // The banner is added only when absent, so the list never holds
                                // two of them.
                                if (find { it is FeedItem2.AdRemoval } == null) {
                                    // Index 0 puts the purchase banner at the top of the feed.
                                    add(0, FeedItem2.AdRemoval(priceFormatted = productDetails.formattedPrice))
                                }
                            }

                        setState(
                            FeedState.Loaded(
                                data = itemsWithAdRemoval,
                            )
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
