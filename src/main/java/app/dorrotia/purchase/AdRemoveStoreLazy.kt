/*
 * Resolves a PaywallTracker from the component's Koin container on each invoke.
 */
package app.dorrotia.purchase

import org.koin.core.component.KoinComponent
import app.paywall.PaywallTracker

class AdRemoveStoreLazy(
    private val component: KoinComponent
) : () -> PaywallTracker {
    override fun invoke(): PaywallTracker = component.getKoin().get()
}
