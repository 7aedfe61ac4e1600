/*
 * Builds a ContextHolder for Koin by resolving its single constructor argument from the calling
 * scope.
 */
package di

import app.dorrotia.ui.ContextHolder

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextBoundFactory : Function2<Scope, ParametersHolder, ContextHolder> {
    override fun invoke(scope: Scope, params: ParametersHolder): ContextHolder = ContextHolder(scope.get())
}
