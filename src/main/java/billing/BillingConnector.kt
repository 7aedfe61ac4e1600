package billing

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.SharedFlow

interface BillingConnector {

    suspend fun queryPurchase(productId: String): ProductDetails?

    fun launchBillingFlow(activity: FragmentActivity, productDetails: ProductDetails)

    fun getPurchaseUpdates(): SharedFlow<BillingEvent>

    /**
     * Resolves to whether the connection can serve requests.
     */
    suspend fun isReady(): Boolean

    /**
     * Consumes the given purchases.
     */
    suspend fun consumePurchases(purchases: ArrayList<Purchase2>)

}
