/*
 * Builds the token refill screen's state from the remote token config and the billing store's
 * product details, overlays the logged-in user's token balance, and emits one-off PurchaseAction
 * events through a buffered channel. Startup loads packages once, starts ad loading when an ad
 * offer exists, then either shows a first-visit tooltip or tries the one-time initial reward, and
 * separately subscribes to billing purchase updates. Helper classes that receive this view model
 * write to mutableState, while the UI reads the combined state. Dependencies are resolved lazily
 * from Koin on first use.
 */
package app.modal

import analytics.AnalyticsService
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.auth.RemoteApi
import app.config3.RemoteConfig
import app.dorrotia.stickers.domain.data.entity.config.FreePackageType
import app.dorrotia.stickers.domain.data.entity.config.TokenPackage
import app.flow.contract.PreferenceStore
import app.result2.Result2
import billing.BillingConnector
import billing.BillingEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class TokenRefillViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel(), KoinComponent {
    /**
     * These wrappers are internal so helper classes given this view model can reach them; NONE
     * skips synchronization, so first access should stay on one thread.
     */
    internal val productStore: Lazy<AppRepository> = lazy(LazyThreadSafetyMode.NONE) { get() }

    internal val rewardManager: Lazy<RemoteApi> = lazy(LazyThreadSafetyMode.NONE) { get() }

    internal val tokenConfigRepository: Lazy<RemoteConfig> = lazy(LazyThreadSafetyMode.NONE) { get() }

    private val productBilling: BillingConnector
        by lazy(LazyThreadSafetyMode.NONE) { get() }

    private val preferences: PreferenceStore
        by lazy(LazyThreadSafetyMode.NONE) { get() }

    internal val router: AnalyticsService
        by lazy(LazyThreadSafetyMode.NONE) { get() }

    /**
     * Throws if the "arg-screen-type" argument is missing; because the initial state reads it,
     * construction fails in that case.
     */
    private val screenType: ScreenType by lazy {
        savedStateHandle["arg-screen-type"]!!
    }

    internal val mutableState = MutableStateFlow(
        TokenRefillState(
            credits = 0,
            screenType = screenType,
            refillPackages = listOf(),
            watchToEarn = null,
            showTooltip = false,
            claimingReward = false
        )
    )

    /**
     * Credits always come from the login state, overriding whatever mutableState holds, and a null
     * user or profile gives 0; Eagerly starts collecting at construction.
     */
    val state: StateFlow<TokenRefillState> = mutableState
        .combine(productStore.value.observeLoginState()) { state, user ->
            state.copy(credits = user?.profile?.tokens ?: 0)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, mutableState.value)

    /**
     * BUFFERED lets trySend succeed with no collector until the buffer fills; receiveAsFlow hands
     * each event to only one collector.
     */
    val events = Channel<PurchaseAction>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    init {
        viewModelScope.launch {
            val tokenConfig = tokenConfigRepository.value.tokenConfig
            // With no token config, nothing is loaded and only a RestorePurchases event is sent.
            if (tokenConfig == null) {
                events.trySend(PurchaseAction.RestorePurchases)
                return@launch
            }

            val remoteProductIds = tokenConfig.packages.map(TokenPackage::id)

            val localProducts = productBilling.consumePurchases(ArrayList(remoteProductIds))

            val state = mutableState.value

            val watchToEarn = tokenConfig.free.firstOrNull {
                it.type == FreePackageType.AD
            }

            // Only products whose id matches a config package survive, combining the config's
            // image and amount with the store's formatted price; with config packages a and b and
            // products b and c, the result is one package for b.
            val refillPackages = localProducts.mapNotNull { product ->
                tokenConfig.packages.firstOrNull { it.id == product.productId }
                    ?.let { p ->
                        RefillPackage(
                            id = p.id,
                            price = product.formattedPrice,
                            imageUrl = p.imageUrl,
                            amount = p.amount
                        )
                    }
            }
                .sortedWith(RefillPackageOrder())

            // An existing watchToEarn keeps its adState and only takes the new amount, a new one
            // starts in Loading, and with no AD offer it becomes null.
            val newState = state.copy(
                refillPackages = refillPackages,
                watchToEarn = watchToEarn?.let { watchOffer ->
                    state.watchToEarn
                        ?.copy(refillAmount = watchOffer.amount)
                        ?: UserViewModel(
                            refillAmount = watchOffer.amount,
                            adState = AdState.Loading
                        )
                }
            )
            mutableState.value = newState

            if (newState.watchToEarn != null) {
                viewModelScope.launch { RewardedAdLoader(this@TokenRefillViewModel)() }
            }

            // On the first visit the stored value is the default 0, so the tooltip shows and 1 is
            // saved, skipping the initial reward check until a later visit.
            if (preferences.getInt(0, "token-store-tutorial") == 0) {
                mutableState.value = mutableState.value.copy(showTooltip = true)
                preferences.setValue(1, "token-store-tutorial")
            } else {
                checkInitialReward()
            }
        }
        // Each event that PaymentCompleteFlow emits is cast to PurchasesRestored and passed to
        // SubscribeToPaymentCompleteCoroutine, for as long as viewModelScope lives.
        productBilling.purchaseUpdates
            .let(::PaymentCompleteFlow)
            .onEach { SubscribeToPaymentCompleteCoroutine(it as BillingEvent.PurchasesRestored, this)() }
            .launchIn(viewModelScope)

        router.trackScreenView(screenType.name)
    }

    fun checkInitialReward() {
        // The flag is saved right after the app config call succeeds and before the profile fetch,
        // so later failures are not retried.
        if (preferences.getBoolean("initial-reward-give", false)) return

        viewModelScope.launch {
            mutableState.value = mutableState.value.copy(claimingReward = true)

            // return@withContext leaves only this block, so every path, including the one that
            // sends SelectPackage, reaches the claimingReward reset below.
            withContext(coroutineContext) {
                if (rewardManager.value.getAppConfig() !is Result2.Success) return@withContext

                preferences.putBoolean("initial-reward-give", true)

                if (productStore.value.fetchProfile() !is Result2.Success) return@withContext

                val tokenConfig = tokenConfigRepository.value.tokenConfig ?: return@withContext

                val initialReward = tokenConfig.free
                    .firstOrNull { it.type == FreePackageType.INITIAL }

                if (initialReward != null) {
                    events.trySend(PurchaseAction.SelectPackage(initialReward.amount))

                    return@withContext
                }
            }

            mutableState.value = mutableState.value.copy(claimingReward = false)
        }
    }

    /** The rewarded ad was dismissed; a reward is granted by the server (OnAdRewardCoroutine). */
    internal suspend fun fetchSubscription(rewarded: Boolean) = kotlinx.coroutines.coroutineScope {
        // coroutineScope returns only after every child launched in it finishes, so callers stay
        // suspended until OnAdRewardCoroutine's work is done.
        OnAdRewardCoroutine(this, rewarded, this@TokenRefillViewModel)()
    }
}
