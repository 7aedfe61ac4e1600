/*
 * Drives one purchase of a product whose id and kind come from SavedStateHandle. On creation it
 * queries the product through the billing connector. It then either starts the purchase flow or,
 * for AD_REMOVE, shows the product as loaded and counts modal views. The screen observes
 * uiStateFlow, which holds only the latest BillingState, and effectFlow, a stream of one-off
 * PurchaseState events. Billing updates reach this class only after startPurchaseFlow subscribes,
 * and each update is filtered by productId.
 */
package app.dorrotia.purchase

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingConnector
import billing.BillingEvent
import billing.ProductDetails
import app.paywall.PaywallTracker
import analytics.AnalyticsService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import kotlin.LazyThreadSafetyMode

class PaymentProcessorViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel(), KoinComponent {
    /**
     * Both values are read from SavedStateHandle on first use, and the !! in their initializers
     * throws if the argument is missing.
     */
    private val purchaseType by lazy(PurchaseTypeLazy(savedStateHandle))
    private val productId by lazy(ProductIdLazy(savedStateHandle))
    internal fun getProductId(): String = productId

    private val uiState = MutableStateFlow<BillingState>(BillingState.Connecting.INSTANCE)
    val uiStateFlow: StateFlow<BillingState> = uiState.asStateFlow()

    /**
     * Each effect goes to one collector; trySend never suspends, so an effect is lost if the
     * buffer is full.
     */
    private val effectChannel = Channel<PurchaseState>(capacity = Channel.BUFFERED)
    val effectFlow = effectChannel.receiveAsFlow()

    /**
     * Koin resolves these on first access; LazyThreadSafetyMode.NONE does no locking, so they must
     * only be touched from one thread.
     */
    internal val purchaseRepository = lazy(LazyThreadSafetyMode.NONE, PurchaseRepositoryLazy(this))
    private val adRemoveStore by lazy(LazyThreadSafetyMode.NONE, AdRemoveStoreLazy(this))
    private val paymentManager by lazy(LazyThreadSafetyMode.NONE, PaymentManagerLazy(this))

    init {
        viewModelScope.launch {
            updateState(BillingState.Connecting.INSTANCE)

            val productDetails = purchaseRepository.value.queryPurchase(productId = productId)
            // With no product details, the screen gets Pending then Idle, uiState stays at
            // Connecting, and no purchase flow starts.
            if (productDetails == null) {
                emitEffect(PurchaseState.Pending)
                emitEffect(PurchaseState.Idle)
                return@launch
            }

            // Because the collector is launched rather than awaited, startPurchaseFlow returns at
            // once and recordPaywallShown runs right after it.
            when (purchaseType) {
                ProductKind.AD_REMOVE_MODAL -> {
                    startPurchaseFlow(productDetails = productDetails)

                    adRemoveStore.recordPaywallShown(productId)
                }

                ProductKind.AD_REMOVE -> {
                    updateState(BillingState.Loaded.LoadedImpl(productDetails))

                    // Count how often the modal was shown, per session key and per product
                    val eventId = adRemoveStore.buildSessionKey(productId) + "-modal"
                    val preferences = adRemoveStore.preferencesManager
                    // Each counter is read and written back plus one, so a stored 2 becomes 3;
                    // productId abc gives the key product-abc-modal.
                    preferences.putInt(preferences.getInt(0, eventId) + 1, eventId)

                    val productKey = "product-$productId" + "-modal"
                    preferences.putInt(preferences.getInt(0, productKey) + 1, productKey)

                    paymentManager.showAdRemoveModal(productId)
                }

                ProductKind.REGULAR -> {
                    startPurchaseFlow(productDetails = productDetails)

                    adRemoveStore.recordPaywallShown(productId)
                }
            }
        }
    }

    fun startPurchaseFlow(productDetails: ProductDetails) {
        updateState(BillingState.Purchasing.INSTANCE)
        emitEffect(PurchaseState.ProductLoaded(productDetails))

        paymentManager.showPaywall(productId)

        // Every call launches another collector in viewModelScope, which runs until the view model
        // is cleared, so each call adds a handler for every event.
        purchaseRepository.value.purchaseUpdates.onEach { event ->
            when (event) {
                is BillingEvent.BillingResult -> {
                    // Only a Failure2 result with code 4 takes this path, reporting cancelPaywall
                    // and emitting Idle; every other BillingResult, including other failures, sets
                    // Purchased.
                    val button = event is BillingEvent.BillingResult.Failure2 && event.code == 4
                    if (button) {
                        paymentManager.cancelPaywall(productId)
                        emitEffect(PurchaseState.Idle)
                    }
                    if (!button) updateState(BillingState.Purchased.INSTANCE)
                }

                is BillingEvent.PurchasesPending -> {
                    // Product ids are flattened, e.g. [[a, b], [c]] becomes [a, b, c], and the
                    // event is skipped unless productId is among them.
                    val purchased = event.purchases.flatMap { purchase ->
                        purchase.productIds
                    }
                    if (purchased.any { productId == it }.not()) return@onEach

                    updateState(
                        when (purchaseType) {
                            ProductKind.AD_REMOVE_MODAL -> BillingState.PurchaseCompleted.INSTANCE
                            ProductKind.AD_REMOVE -> BillingState.PurchaseCompleted.INSTANCE
                            ProductKind.REGULAR -> BillingState.RegularPurchaseCompleted.INSTANCE
                        }
                    )
                    if (purchaseType == ProductKind.REGULAR) {
                        emitEffect(PurchaseState.Idle)
                    }
                }

                is BillingEvent.PurchasesRestored -> {
                    val purchased = event.purchases.flatMap { purchase ->
                        purchase.productIds
                    }
                    if (purchased.any { productId == it }.not()) return@onEach

                    // A restore that includes this product reports paymentComplete and moves the
                    // UI to Unavailable.
                    paymentManager.paymentComplete(productId)
                    updateState(BillingState.Unavailable.INSTANCE)
                }
            }
        }.launchIn(viewModelScope)
    }

    internal fun emitEffect(effect: PurchaseState) {
        effectChannel.trySend(effect)
    }

    private fun updateState(state: BillingState) {
        uiState.value = state
    }
}
