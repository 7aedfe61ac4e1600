/*
 * Builds MainViewModel from eight dependencies resolved by class from the Koin scope, including
 * the AppConfig single from AppModule and CanShowAppReviewCreateStickerUseCase.
 */
package app.di2

import app.auth.AppRepository
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.flow.contract.ActiveContract
import app.flow.contract.PreferenceStore
import app.mainscreen.MainViewModel
import analytics.AnalyticsService
import analytics.ReferralsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.CanShowAppReviewCreateStickerUseCase

internal object ScopedRepositoryFactory : Function2<Scope, ParametersHolder, MainViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MainViewModel {
        // All eight arguments are positional, so reordering the constructor requires matching
        // changes here. Any dependency missing from the scope makes this call throw when the view
        // model is requested.
        return MainViewModel(p1.get(ActiveContract::class, null, null), p1.get(ReferralsService::class, null, null), p1.get(AnalyticsService::class, null, null), p1.get(CanShowAppReviewCreateStickerUseCase::class, null, null), p1.get(AppConfig::class, null, null), p1.get(PreferenceStore::class, null, null), p1.get(RemoteConfig::class, null, null), p1.get(AppRepository::class, null, null))
    }
}
