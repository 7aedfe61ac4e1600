/*
 * Wraps Google Play Billing for one-time products behind BillingDataSource. A lazily built client
 * connects on demand behind a mutex, and each query then uses that connected client. Purchase
 * flows run in the class's own coroutine scope. Their results come back asynchronously through
 * PurchaseUpdateListener into an unlimited channel that callers read as a Flow. The query methods
 * catch IllegalStateException, report it and return an empty fallback, so a failed connection
 * shows up as no products or purchases.
 */
package billing

import analytics.CrashlyticsService
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/**
 * Google Play Billing (one-time products, INAPP) as the app's BillingDataSource. The client connects
 * on first use; a failed connection is reported and the queries then answer nothing, so nothing is
 * sold or restored.
 */
class BillingContextHolder(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    internal val logger: CrashlyticsService,
) : CoroutineScope, BillingDataSource {

    /**
     * SupervisorJob keeps one failing launched coroutine from cancelling the others, and all
     * launched work runs on ioDispatcher.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + ioDispatcher

    /** Purchase flow outcomes, sent by PurchaseUpdateListener. */
    internal val paymentResults = Channel<PaymentResult>(Channel.UNLIMITED)

    /**
     * The listener gets this holder so that purchase callbacks land in paymentResults, and pending
     * purchases must be enabled on the builder before build().
     */
    private val client: BillingClient by lazy {
        BillingClient.newBuilder(context)
            .setListener(PurchaseUpdateListener(this))
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }
    /**
     * Serialises connecting, so two concurrent callers start only one connection: the second waits
     * and then finds the client ready.
     */
    private val connecting = Mutex()

    /** The connected client; connects first if it is not. Throws when Play Billing is unavailable. */
    internal suspend fun billingClientDeferred(): BillingClient = connecting.withLock {
        // Readiness is checked on every call, so after a disconnect the next call connects again
        // instead of using a dead client.
        if (!client.isReady) {
            val result = suspendCancellableCoroutine { continuation ->
                client.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
                        // The isActive guard avoids resuming a continuation that has already been
                        // cancelled.
                        if (continuation.isActive) continuation.resume(billingResult)
                    }

                    // Nothing is done here because the isReady check in billingClientDeferred
                    // reconnects on the next use.
                    override fun onBillingServiceDisconnected() {}
                })
            }
            // check throws IllegalStateException, which is the exception reporting() catches to
            // turn a failed connection into an empty result.
            check(result.responseCode == BillingClient.BillingResponseCode.OK) {
                "Billing unavailable: " + BillingUtils.mapResponseCode(result)
            }
        }
        client
    }

    fun initiatePurchase(activity: FragmentActivity, params: BillingFlowParams) {
        // The launch lets callers start a purchase without suspending, and the purchase outcome
        // arrives through PurchaseUpdateListener, not from this call.
        launch {
            billingClientDeferred().launchBillingFlow(
                activity,
                params
            )
        }
    }


    /**
     * Not wrapped in reporting, so connection failures propagate to the caller.
     */
    suspend fun getUnconsumedPurchases(): PurchasesResult {
        val client = billingClientDeferred()
        return client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        )
    }

    override fun getPurchaseUpdates(): Flow<PaymentResult> = paymentResults.receiveAsFlow()

    /**
     * Only PURCHASED entries are kept, so pending purchases are left out.
     */
    override suspend fun queryProductDetails(): List<Purchase2> = reporting(emptyList()) {
        getUnconsumedPurchases().purchasesList
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .map { Purchase2(it.orderId, it.purchaseToken, it.products) }
    }

    override suspend fun querySkuDetails(productIds: List<String>): List<ProductDetails> = reporting(emptyList()) {
        // An empty list returns before connecting, so no Play request is made.
        if (productIds.isEmpty()) return@reporting emptyList()
        val params = QueryProductDetailsParams.newBuilder().setProductList(productIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.INAPP).build()
        }).build()
        // When a product has no one-time offer, its price and currency become empty strings, and
        // the raw Play details are kept as the payload that launchBillingFlow needs.
        billingClientDeferred().queryProductDetails(params).productDetailsList.orEmpty().map { details ->
            val offer = details.oneTimePurchaseOfferDetails
            ProductDetails(
                details.productId, details.name, details.title,
                offer?.formattedPrice.orEmpty(), offer?.priceCurrencyCode.orEmpty(), details
            )
        }
    }

    override suspend fun queryPurchases(): List<PurchaseRecord> = reporting(emptyList()) {
        val params = QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClientDeferred().queryPurchaseHistory(params).purchaseHistoryRecordList.orEmpty().map {
            // optString does not throw when packageName is missing, and the products list is
            // copied into a new ArrayList.
            PurchaseRecord(it.purchaseTime, JSONObject(it.originalJson).optString("packageName"), it.purchaseToken, ArrayList(it.products))
        }
    }

    /**
     * Returns null when Play does not know the id, and also when the query failed, because
     * reporting then yields an empty list.
     */
    override suspend fun queryPurchase(productId: String): ProductDetails? = querySkuDetails(listOf(productId)).firstOrNull()

    /** Only products that came from Play (their details are the payload) can be bought here. */
    override fun launchBillingFlow(activity: FragmentActivity, productDetails: ProductDetails) {
        // A ProductDetails built without Play's object as its payload cannot start a flow, so an
        // error result is sent on the same channel the listener uses.
        val details = productDetails.payload as? com.android.billingclient.api.ProductDetails
        if (details == null) {
            paymentResults.trySend(PaymentResult.ErrorResult(9))
            return
        }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
        ).build()
        initiatePurchase(activity, params)
    }

    /**
     * Only IllegalStateException is caught, and any other exception from the query propagates.
     */
    private suspend fun <T> reporting(fallback: T, query: suspend () -> T): T = try {
        query()
    } catch (e: IllegalStateException) {
        BillingUtils.reportError(logger, e.message ?: e.toString())
        fallback
    }
}
