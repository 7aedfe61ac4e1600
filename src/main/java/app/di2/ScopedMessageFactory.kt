/*
 * Creates DeepLinkStickerPackViewModel from three caller parameters plus AppRepository,
 * ActiveContract and AnalyticsService resolved in the scope.
 */
package app.di2

import app.auth.AppRepository
import deeplink.DeepLinkStickerPackViewModel
import app.flow.contract.ActiveContract
import analytics.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedMessageFactory : Function2<Scope, ParametersHolder, DeepLinkStickerPackViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DeepLinkStickerPackViewModel {
        // Parameters are read as (String, Boolean, String?), for example parametersOf(uri, false,
        // null). The first two are hard casts that throw when a value is null or of the wrong
        // type. Index 2 is read through the typed get, so a null sourceId is accepted.
        return DeepLinkStickerPackViewModel(
            uri = p2.get(0) as String,
            hasSourceId = p2.get(1) as Boolean,
            sourceId = p2.get<String?>(2),
            authRepository = p1.get(AppRepository::class, null, null),
            connectivityManager = p1.get(ActiveContract::class, null, null),
            analyticsService = p1.get(AnalyticsService::class, null, null)
        )
    }
}
