/*
 * Koin definition that ignores its scope and parameters and returns a new PaywallFragmentFactory
 * on each call.
 */
package di.modules

import app.paywall.PaywallFragmentFactory
import app.paywall.contract.PaywallFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaywallFragmentDefinition : Function2<Scope, ParametersHolder, PaywallFactory> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PaywallFactory = PaywallFragmentFactory()
}
