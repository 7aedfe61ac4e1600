/*
 * Retries a purchase: queries the product again and starts the purchase flow once details come
 * back.
 */
package app.dorrotia.purchase

import billing.BillingConnector

internal suspend fun PaymentProcessorViewModel.onTryAgainCoroutine() {
    val purchaseRepository = purchaseRepository.value as BillingConnector
    val productDetails = purchaseRepository.queryPurchase(getProductId())
    // No details: Pending then Idle, and no flow is started.
    if (productDetails == null) {
        emitEffect(PurchaseState.Pending)
        emitEffect(PurchaseState.Idle)
    } else {
        startPurchaseFlow(productDetails)
    }
}
