package app.di2

import app.auth.AppRepository
import app.flow.contract.ActiveContract
import app.latestpacks.LatestPacksViewModel
import app.services.AnalyticsService
import params.ParametersHolder
import scope.ParameterScope

internal object ScopedBooleanFactory : Function2<ParameterScope, ParametersHolder, LatestPacksViewModel> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): LatestPacksViewModel {
        return LatestPacksViewModel(
            version = p2.get(0) as Boolean,
            slug = p2.get(1) as String,
            repository = p1.get(null, AppRepository::class, null),
            activeContract = p1.get(null, ActiveContract::class, null),
            analyticsService = p1.get(null, AnalyticsService::class, null)
        )
    }
}
