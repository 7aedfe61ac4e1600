/*
 * Koin definition that builds a PaywallTracker from the PreferenceStore resolved in the calling
 * scope; parameters are ignored.
 */
package di.modules

import app.flow.contract.PreferenceStore
import app.paywall.PaywallTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaywallTrackerDefinition : Function2<Scope, ParametersHolder, PaywallTracker> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PaywallTracker = PaywallTracker(
      scope.get<PreferenceStore>() as PreferenceStore)
}
