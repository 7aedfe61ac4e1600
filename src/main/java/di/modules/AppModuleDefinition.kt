/*
 * Registers the paywall bindings on a Koin module: PaywallFactory as a factory, giving a new
 * PaywallFragmentFactory per request, while PaywallTracker and AdRemovalChecker are singletons.
 */
package di.modules

import app.paywall.PaywallTracker
import app.paywall.contract.AdRemovalChecker
import app.paywall.contract.PaywallFactory
import org.koin.core.module.Module

internal object AppModuleDefinition : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    module.factory<PaywallFactory>(definition = PaywallFragmentDefinition)
    module.single<PaywallTracker>(definition = PaywallTrackerDefinition)
    module.single<AdRemovalChecker>(definition = AdRemovalCheckerDefinition)
  }
}
