package app.di2

import app.auth.AppRepository
import app.config3.RemoteConfig
import app.feed.FeedViewModel
import app.feed.GetFeedUseCase
import app.services.AnalyticsService
import app.services.CrashlyticsService
import billing.BillingConnector
import params.ParametersHolder
import scope.ParameterScope

internal object ScopedPresenterFactory : Function2<ParameterScope, ParametersHolder, FeedViewModel> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): FeedViewModel {
        // Six scope lookups in FeedViewModel's constructor order, including BillingConnector and
        // CrashlyticsService; the parameters are never read.
        return FeedViewModel(p1.get(null, GetFeedUseCase::class, null), p1.get(null, AnalyticsService::class, null), p1.get(null, CrashlyticsService::class, null), p1.get(null, RemoteConfig::class, null), p1.get(null, AppRepository::class, null), p1.get(null, BillingConnector::class, null))
    }
}
