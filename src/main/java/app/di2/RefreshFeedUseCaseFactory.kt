package app.di2

import app.config3.AppConfig
import app.auth.RemoteApi
import app.feedrefresh.RefreshFeedUseCase
import params.ParametersHolder
import scope.ParameterScope

internal object RefreshFeedUseCaseFactory : Function2<ParameterScope, ParametersHolder, RefreshFeedUseCase> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): RefreshFeedUseCase {
        // Only RemoteApi and AppConfig are needed; the parameters are never read.
        return RefreshFeedUseCase(p1.get(null, RemoteApi::class, null), p1.get(null, AppConfig::class, null))
    }
}
