/*
 * Koin definition that assembles GetFeedUseCase from seven scope-resolved dependencies, each
 * looked up by class with no qualifier. The arguments are positional, so their order must match
 * the use case's constructor; caller parameters are never read.
 */
package app.di2

import android.content.Context
import app.auth.AppRepository
import app.auth.RemoteApi
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.feed.GetFeedUseCase
import analytics.AnalyticsService
import billing.BillingConnector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextFactory : Function2<Scope, ParametersHolder, GetFeedUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetFeedUseCase {
        return GetFeedUseCase(p1.get(RemoteApi::class, null, null), p1.get(AppConfig::class, null, null), p1.get(RemoteConfig::class, null, null), p1.get(AppRepository::class, null, null), p1.get(BillingConnector::class, null, null), p1.get(Context::class, null, null), p1.get(AnalyticsService::class, null, null))
    }
}
