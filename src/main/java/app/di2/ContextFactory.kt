package app.di2

import android.content.Context
import app.auth.AppRepository
import app.auth.RemoteApi
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.feed.GetFeedUseCase
import app.services.AnalyticsService
import billing.BillingConnector
import params.ParametersHolder
import scope.ParameterScope

internal object ContextFactory : Function2<ParameterScope, ParametersHolder, GetFeedUseCase> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): GetFeedUseCase {
        // Resolves seven dependencies in constructor order, including a Context and
        // BillingConnector; the parameters are never read.
        return GetFeedUseCase(p1.get(null, RemoteApi::class, null), p1.get(null, AppConfig::class, null), p1.get(null, RemoteConfig::class, null), p1.get(null, AppRepository::class, null), p1.get(null, BillingConnector::class, null), p1.get(null, Context::class, null), p1.get(null, AnalyticsService::class, null))
    }
}
