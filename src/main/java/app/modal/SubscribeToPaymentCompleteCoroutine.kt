/*
 * Selects the tab of the configured package whose id matches the restored purchase's product id.
 */
package app.modal

import billing.BillingEvent

class SubscribeToPaymentCompleteCoroutine(
    private val event: BillingEvent.PurchasesRestored,
    private val viewModel: TokenRefillViewModel,
) {
    suspend operator fun invoke() {
        val configPackages = viewModel.tokenConfigRepository.value.tokenConfig?.packages

        val matchingPackage = configPackages?.firstOrNull {
            // This needs at least one purchase with one product id, since first() throws on empty
            // lists. A null config or no match sends nothing.
            it.id == event.purchases.first().productIds.first()
        }
        if (matchingPackage != null) {
            viewModel.events.trySend(
                PurchaseAction.SelectTab(matchingPackage.amount)
            )
        }
    }

}
