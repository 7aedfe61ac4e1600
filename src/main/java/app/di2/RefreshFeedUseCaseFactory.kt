/*
 * Builds RefreshFeedUseCase from RemoteApi and AppConfig. Koin's Scope is imported under the alias
 * ParameterScope, so p1 is still the ordinary resolution scope.
 */
package app.di2

import app.config3.AppConfig
import app.auth.RemoteApi
import app.feedrefresh.RefreshFeedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as ParameterScope

internal object RefreshFeedUseCaseFactory : Function2<ParameterScope, ParametersHolder, RefreshFeedUseCase> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): RefreshFeedUseCase {
        return RefreshFeedUseCase(p1.get(RemoteApi::class, null, null), p1.get(AppConfig::class, null, null))
    }
}
