/*
 * Resolves an AnalyticsService from the component's Koin container on each invoke, for use as a
 * lazy initializer.
 */
package app.dorrotia.purchase

import org.koin.core.component.KoinComponent
import analytics.AnalyticsService

class PaymentManagerLazy(
    private val component: KoinComponent
) : () -> AnalyticsService {
    override fun invoke(): AnalyticsService = component.getKoin().get()
}
