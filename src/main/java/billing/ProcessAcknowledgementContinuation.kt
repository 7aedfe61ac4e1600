/*
 * Turns one PaymentResult into BillingEvents on the service's events stream. An error forwards its
 * code as a failure. A success first announces the purchases as pending, then suspends on
 * verification, and finally emits either the verified subset as restored or a plain success.
 */
package billing

import app.result2.Result2

internal suspend fun ProcessAcknowledgementContinuation(
    billingService: GooglePlayBillingService,
    result: PaymentResult
): Unit {
    val channel = billingService.events
    when (result) {
        is PaymentResult.ErrorResult -> channel.tryEmit(
            BillingEvent.BillingResult.Failure2(result.code)
        )

        is PaymentResult.Success -> {
            val purchases = result.purchases
            // Emitted before the suspending verification, so listeners see the purchases while
            // they are being checked.
            channel.tryEmit(BillingEvent.PurchasesPending(purchases))
            val validationResult = billingService.verifyPurchases(purchases)
            channel.tryEmit(
                when (validationResult) {
                    is Result2.Failure -> BillingEvent.BillingResult.Success
                    is Result2.Error -> BillingEvent.BillingResult.Success
                    is Result2.Success -> {
                        // Keeps the purchases whose token is a key in the verified map; for
                        // example, tokens A and B with a map holding only A restore just A.
                        if (validationResult.value.isNotEmpty()) {
                            BillingEvent.PurchasesRestored(
                                purchases.filter { purchase ->
                                    validationResult.value.containsKey(
                                        purchase.purchaseToken,
                                    )
                                },
                            )
                        } else BillingEvent.BillingResult.Success
                    }
                }
            )
        }
    }
}
