package di.modules

import app.paywall.PaywallFragmentFactory
import app.paywall.contract.PaywallFragmentProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaywallFragmentDefinition : Function2<Scope, ParametersHolder, PaywallFragmentProvider> {
  /**
   * Bound with module.factory, so each lookup builds a new PaywallFragmentFactory.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PaywallFragmentProvider = PaywallFragmentFactory()
}
