/*
 * Koin definition that serves AdRemovalChecker by fetching the PaywallTracker singleton and
 * casting it, so both bindings resolve to one object.
 */
package di.modules

import app.paywall.PaywallTracker
import app.paywall.contract.AdRemovalChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdRemovalCheckerDefinition : Function2<Scope, ParametersHolder, AdRemovalChecker> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AdRemovalChecker = scope.get<PaywallTracker>() as
      AdRemovalChecker
}
