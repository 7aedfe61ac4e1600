/*
 * Builds FeedViewModel from six scope-resolved services, the first being the GetFeedUseCase that
 * ContextFactory constructs. The arguments are positional, so their order must follow
 * FeedViewModel's constructor. Caller parameters are ignored.
 */
package app.di2

import app.auth.AppRepository
import app.config3.RemoteConfig
import app.feed.FeedViewModel
import app.feed.GetFeedUseCase
import analytics.AnalyticsService
import analytics.CrashlyticsService
import billing.BillingConnector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedPresenterFactory : Function2<Scope, ParametersHolder, FeedViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeedViewModel {
        return FeedViewModel(p1.get(GetFeedUseCase::class, null, null), p1.get(AnalyticsService::class, null, null), p1.get(CrashlyticsService::class, null, null), p1.get(RemoteConfig::class, null, null), p1.get(AppRepository::class, null, null), p1.get(BillingConnector::class, null, null))
    }
}
