/*
 * Connects a billing data source to a payment repository and republishes the outcomes as
 * BillingEvent values on one shared flow. On construction it starts relaying the source's purchase
 * updates and launches one restore pass. A restore pass first uploads unconsumed purchases for
 * verification, then sends history records to the repository. Each step whose result holds a
 * non-empty map emits one PurchasesRestored event. Product queries and the purchase flow go
 * straight to the data source.
 */
package billing

import androidx.fragment.app.FragmentActivity
import app.auth.PaymentRepository
import app.billing.PurchaseInfo
import app.billing.PurchaseRecord
import app.result2.Result2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class GooglePlayBillingService(
    private val billingApi: BillingDataSource,
    private val stickersApiRepository: PaymentRepository,
    private val ioDispatcher: CoroutineDispatcher
) : BillingConnector {

    /**
     * The flow keeps no replay and has a one-slot buffer that drops its oldest entry. Because of
     * this, tryEmit never suspends or fails, but events sent while nobody collects are lost, and a
     * slow collector can miss the older event.
     */
    internal val events = MutableSharedFlow<BillingEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** Relays and restores run on the IO dispatcher for the app's lifetime. */
    @JvmField internal val coroutineContext: CoroutineContext = kotlinx.coroutines.SupervisorJob() + ioDispatcher

    init {
        // Scope running on the injected IO dispatcher.
        val scope = ProductCoroutineScope(this)
        val purchaseUpdateslow = billingApi.getPurchaseUpdates();
        val shareline = purchaseUpdateslow.onEach { records ->
            ProcessAcknowledgementContinuation(this, records);
        }
        shareline.launchIn(scope);
        // This restore starts during construction, so it can emit before any caller has subscribed
        // to purchaseUpdates.
        scope.launch {
            restorePurchases();
        }

    }
    override val purchaseUpdates: SharedFlow<BillingEvent> get() = events.asSharedFlow()

    // Both restore sources are always queried; succeeds if either restored something.
    override suspend fun isReady(): Boolean = restorePurchases()

    /**
     * Both results are stored before the OR, so the history step still runs after the unconsumed
     * step succeeds, and each step may emit its own event.
     */
    suspend fun restorePurchases(): Boolean {
        val r = tryToRestoreUnconsumedPurchases();
        val restoredFromHistory = tryToRestoreFromHistoryRecords();
        return r || restoredFromHistory;
    }

    override suspend fun queryPurchase(productId: String): ProductDetails?{
        return billingApi.queryPurchase(productId);
    }

    override fun launchBillingFlow(activity: FragmentActivity, product: ProductDetails ) {
        return billingApi.launchBillingFlow(activity, product);
    }

    override suspend fun consumePurchases(purchases: ArrayList<String>): List<ProductDetails> {
        return billingApi.querySkuDetails(purchases);
    }

    internal suspend fun verifyPurchases(purchases: List<Purchase2>): Result2<Map<String, List<String>>> {
        val purchasesWithToken = purchases
            .map { PurchaseRecord(it.purchaseToken, it.productIds, it.orderId) }
        return stickersApiRepository.uploadPayments(purchasesWithToken);
    }

    private suspend fun tryToRestoreFromHistoryRecords(): Boolean {
        val products = billingApi.queryPurchases();

        if (products.isEmpty()) {
            return false
        }
        val rest2 = products.map { PurchaseInfo(it.purchaseTime, it.packageName, it.purchaseToken, it.productIds) }
        val result = stickersApiRepository.deletePayments(rest2)


        // Any Result2 other than Success ends the step with false. After this check, result is
        // smart-cast to Success, so its value can be read.
        when (result) {
            is Result2.Failure -> {
                return false;
            }

            is Result2.Success -> {}

            else -> {
                return false
            }
        }
        if (result.value.isEmpty()) {
            return false
        }

        val verifiedPurchases = result.value
        // Keeps only records whose packageName is a key of the returned map. With keys {"a"} and
        // packageNames "a" and "b", only the "a" record is emitted, and it carries no order id.
        val rest =   products.filter {
                verifiedPurchases.containsKey(it.packageName)
            }.map { Purchase2(null, it.packageName, it.productIds) }


        events.tryEmit(BillingEvent.PurchasesRestored(rest))
        return true
    }

    internal suspend fun tryToRestoreUnconsumedPurchases(): Boolean {
        val purchases = billingApi.queryProductDetails();

        if (purchases.isEmpty()) {
            return false
        }
        val result = verifyPurchases(purchases)
        when (result) {
            is Result2.Failure -> {
                return false;
            }

            is Result2.Success -> {}

            else -> {
                return false
            }
        }
        if (result.value.isEmpty()) {
            return false
        }

        val verifiedPurchases = result.value
        events.tryEmit(
            BillingEvent.PurchasesRestored(
                purchases
                    .filter {
                        // Only purchases whose order id is a key of the upload result are
                        // announced.
                        verifiedPurchases.containsKey(it.orderId)
                    }
            )
        )
        return true
    }

}
