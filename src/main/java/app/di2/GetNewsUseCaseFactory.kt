/*
 * Creates GetNewsUseCase from the scope's RemoteApi and AppConfig; ListViewModelFactory requests
 * this use case when it builds AllNewsViewModel.
 */
package app.di2

import app.auth.RemoteApi
import app.config3.AppConfig
import app.news.GetNewsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetNewsUseCaseFactory : Function2<Scope, ParametersHolder, GetNewsUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetNewsUseCase {
        return GetNewsUseCase(p1.get(RemoteApi::class, null, null), p1.get(AppConfig::class, null, null))
    }
}
