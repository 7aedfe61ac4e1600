package app.di2

import app.auth.AppRepository
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.flow.contract.ActiveContract
import app.flow.contract.PreferenceStore
import app.mainscreen.MainViewModel
import app.services.AnalyticsService
import app.services.ReferralsService
import params.ParametersHolder
import scope.ParameterScope
import usecases.CanShowAppReviewCreateStickerUseCase

internal object ScopedRepositoryFactory : Function2<ParameterScope, ParametersHolder, MainViewModel> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): MainViewModel {
        // MainViewModel takes these positionally in constructor order, so they are not named here.
        // The parameters are never read, and all eight types must resolve from the scope.
        return MainViewModel(p1.get(null, ActiveContract::class, null), p1.get(null, ReferralsService::class, null), p1.get(null, AnalyticsService::class, null), p1.get(null, CanShowAppReviewCreateStickerUseCase::class, null), p1.get(null, AppConfig::class, null), p1.get(null, PreferenceStore::class, null), p1.get(null, RemoteConfig::class, null), p1.get(null, AppRepository::class, null))
    }
}
