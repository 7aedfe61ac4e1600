/*
 * Resolves a BillingConnector from the component's Koin container on each invoke, for use with
 * lazy.
 */
package app.dorrotia.purchase

import org.koin.core.component.KoinComponent
import billing.BillingConnector

class PurchaseRepositoryLazy(
    private val component: KoinComponent
) : () -> BillingConnector {
    override fun invoke(): BillingConnector = component.getKoin().get()
}
