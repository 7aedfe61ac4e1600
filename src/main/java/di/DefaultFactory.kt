/*
 * Supplies Koin with a new IntentFactory on each call, using neither the scope nor any parameters.
 */
package di

import intents.IntentFactory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultFactory : Function2<Scope, ParametersHolder, IntentFactory> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): IntentFactory = IntentFactory()
}
