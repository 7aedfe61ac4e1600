/*
 * Adapts a BillingDataSource to BillingConnector. During construction it subscribes to the
 * source's PaymentResult updates, turns them into BillingEvents on its own shared flow, and also
 * watches that flow so that the profile is refetched after a purchase. Queries and launches are
 * passed to the source, and isReady always reports false.
 */
package billing

import app.auth.AppRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.fragment.app.FragmentActivity

class YooKassaBillingService(
    private val billingApi: BillingDataSource,
    private val ioDispatcher: CoroutineDispatcher,
    private val authRepository: AppRepository
) : BillingConnector {
    /**
     * Holds one extra slot with DROP_OLDEST. A success emits two events back to back, so a
     * collector still busy with an earlier event loses PurchasesPending and sees only
     * PurchasesRestored.
     */
    private val purchaseFlow =
        MutableSharedFlow<BillingEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Relays run on the IO dispatcher for the app's lifetime. */
    @JvmField internal val coroutineContext: kotlin.coroutines.CoroutineContext = kotlinx.coroutines.SupervisorJob() + ioDispatcher

    /**
     * This must stay below the property initializers, which run in declaration order, so the flow
     * and coroutineContext exist before the scope is built from this.
     */
    init {
        val scope = HistoryCoroutineScope(this)
        billingApi.getPurchaseUpdates().onEach { event ->
            when (event) {
                is PaymentResult.ErrorResult ->
                    purchaseFlow.tryEmit(BillingEvent.BillingResult.Failure2(event.code))
                else -> {
                    // Any result that is not an ErrorResult is cast to Success; any other subtype
                    // would throw ClassCastException here.
                    val success = event as PaymentResult.Success
                    purchaseFlow.tryEmit(BillingEvent.PurchasesPending(success.purchases))
                    // Both events carry the same purchase list, with Pending emitted first.
                    purchaseFlow.tryEmit(BillingEvent.PurchasesRestored(success.purchases))
                }
            }
        }.launchIn(scope)

        // Refresh the user's profile once a purchase has gone through.
        PaymentResultFlow(purchaseUpdates).onEach {
            // Runs once for each PurchasesRestored emitted after this subscription starts, because
            // the flow has no replay. The fetch result is ignored.
            authRepository.fetchProfile()
        }.launchIn(scope)
    }

    override val purchaseUpdates: SharedFlow<BillingEvent>
        get() = purchaseFlow.asSharedFlow()

    /**
     * Nothing is consumed here. The call only looks up the source's product details for the given
     * ids.
     */
    override suspend fun consumePurchases(productIds: ArrayList<String>): List<ProductDetails> {
        return billingApi.querySkuDetails(productIds)
    }

    override suspend fun queryPurchase(productId: String): ProductDetails? {
        return billingApi.queryPurchase(productId)
    }

    override fun launchBillingFlow(activity: FragmentActivity, product: ProductDetails) {
        billingApi.launchBillingFlow(activity, product)
    }

    override suspend fun isReady(): Boolean {
        return false
    }

}
