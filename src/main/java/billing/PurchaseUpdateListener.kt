/*
 * Receives Play's purchase callbacks and turns each one into at most one PaymentResult on the
 * holder's channel, reporting failures other than user cancellation.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseUpdateListener(private val billingApi: BillingContextHolder) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val channel = billingApi.paymentResults
        // An OK response with a null or empty purchase list is also treated as an error.
        if (billingResult.responseCode != 0 || purchases.isNullOrEmpty()
        ) {
            // The error result is always sent first, and reporting happens after it.
            channel.trySend(PaymentResult.ErrorResult(BillingUtils.mapResponseCode(billingResult)))
            // Response code 1 (user cancelled) is not reported
            if (billingResult.responseCode != 1) {
                val message = "Purchase update fail - purchases: " +
                        (purchases?.joinToString { p: Purchase -> PurchaseDescriber(p) }
                            ?: "null") +
                        " error: " + BillingUtils.mapResponseCode(
                    billingResult
                )
                BillingUtils.reportError(billingApi.logger, message)
            }
        } else {

            // Pending purchases are dropped, and if every purchase is pending nothing is sent on
            // the channel at all.
            val purchasesNotInPendingState: MutableList<Purchase> = mutableListOf()
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    purchasesNotInPendingState.add(purchase)
                }
            }

            if (purchasesNotInPendingState.isNotEmpty()) {
                val result: MutableList<Purchase2> = mutableListOf()
                for (item in purchasesNotInPendingState) {
                    val products: MutableList<String> = item.products
                    val orderId = item.orderId
                    val token = item.purchaseToken
                    result += Purchase2(orderId, token, products)
                }
                // A single Success carries all completed purchases from this callback.
                channel.trySend(PaymentResult.Success(result))
            }
        }
    }
}
