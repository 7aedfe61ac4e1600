package billing

import app.result2.ApiResult

internal suspend fun ProcessAcknowledgementContinuation(
    billingService: GooglePlayBillingService,
    result: PaymentResult
): Unit {
    val channel = billingService.events
    when (result) {
        is PaymentResult.ErrorResult -> channel.d(
            BillingEvent.BillingResult.Failure2(result.code)
        )

        is PaymentResult.Success -> {
            val purchases = result.purchases
            channel.d(BillingEvent.PurchasesPending(purchases))
            val validationResult = billingService.verifyPurchases(purchases)
            channel.d(
                when (validationResult) {
                    is ApiResult.Failure -> BillingEvent.BillingResult.Success
                    is ApiResult.Error -> BillingEvent.BillingResult.Success
                    is ApiResult.Success -> {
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
