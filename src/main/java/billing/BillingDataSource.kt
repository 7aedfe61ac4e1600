/*
 * Declares the store operations the billing code needs: suspend queries for products, details and
 * purchases, starting a purchase flow, and a stream of its results.
 */
package billing

import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.flow.Flow

interface BillingDataSource {

    suspend fun queryProductDetails(): List<Purchase2>

    suspend fun querySkuDetails(productIds: List<String>): List<ProductDetails>

    suspend fun queryPurchases(): List<PurchaseRecord>

    suspend fun queryPurchase(productId: String): ProductDetails?

    fun launchBillingFlow(activity: FragmentActivity, productDetails: ProductDetails)

    /**
     * Results arrive as PaymentResult, either an error code or the purchases made.
     */
    fun getPurchaseUpdates(): Flow<PaymentResult>

}
