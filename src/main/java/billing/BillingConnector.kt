package billing

import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.flow.Flow

/** The store the app sells through (Google Play, or YooKassa in Russia). */
interface BillingConnector {

    suspend fun queryPurchase(productId: String): ProductDetails?

    fun launchBillingFlow(activity: FragmentActivity, productDetails: ProductDetails)

    val purchaseUpdates: Flow<BillingEvent>

    /**
     * Resolves to whether the connection can serve requests.
     */
    suspend fun isReady(): Boolean

    /**
     * Consumes the given purchases.
     */
    suspend fun consumePurchases(purchases: ArrayList<String>): List<ProductDetails>

}
