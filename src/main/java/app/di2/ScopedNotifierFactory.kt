package app.di2

import app.auth.AppRepository
import app.flow.contract.ActiveContract
import app.deeplink.userprofile.DeepLinkUserProfileViewModel
import app.services.AnalyticsService
import params.ParametersHolder
import scope.ParameterScope

internal object ScopedNotifierFactory : Function2<ParameterScope, ParametersHolder, DeepLinkUserProfileViewModel> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): DeepLinkUserProfileViewModel {
        return DeepLinkUserProfileViewModel(
            id = p2.get(0) as String,
            isNewToken = p2.get(1) as Boolean,
            referredBy = p2.get(2) as String,
            repository = p1.get(null, AppRepository::class, null),
            activeContract = p1.get(null, ActiveContract::class, null),
            analyticsService = p1.get(null, AnalyticsService::class, null)
        )
    }
}
