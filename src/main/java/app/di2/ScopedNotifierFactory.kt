/*
 * Creates DeepLinkUserProfileViewModel from three caller parameters plus AppRepository,
 * ActiveContract and AnalyticsService resolved in the scope.
 */
package app.di2

import app.auth.AppRepository
import app.flow.contract.ActiveContract
import app.deeplink.userprofile.DeepLinkUserProfileViewModel
import analytics.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedNotifierFactory : Function2<Scope, ParametersHolder, DeepLinkUserProfileViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DeepLinkUserProfileViewModel {
        // Parameters are read as (String, Boolean, String?), for example parametersOf(uri, true,
        // id). The first two are hard casts that throw when a value is null or of the wrong type.
        // Index 2 is read through the typed get, so a null userId is accepted.
        return DeepLinkUserProfileViewModel(
            uri = p2.get(0) as String,
            hasUserId = p2.get(1) as Boolean,
            userId = p2.get<String?>(2),
            authRepository = p1.get(AppRepository::class, null, null),
            connectivityManager = p1.get(ActiveContract::class, null, null),
            analyticsService = p1.get(AnalyticsService::class, null, null)
        )
    }
}
