/*
 * Creates the AppRepository singleton from RemoteApi, ActiveContract and a deferred
 * AnalyticsService. Resolving the repository therefore does not yet resolve analytics.
 */
package app.di

import app.auth.RemoteApi
import repository.DefaultAuthRepository
import app.flow.contract.ActiveContract

object LazyDependencyFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DefaultAuthRepository {
    override fun invoke(scope: org.koin.core.scope.Scope, holder: org.koin.core.parameter.ParametersHolder): DefaultAuthRepository {
        return DefaultAuthRepository(
            scope.get(RemoteApi::class, null, null),
            scope.get(ActiveContract::class, null, null),
            lazy(mode = LazyThreadSafetyMode.NONE) {
                ScopeResolver(scope).invoke()
            },
        )
    }

}
