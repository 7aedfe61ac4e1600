/*
 * Constructs GetCommunityPacksUseCase from RemoteApi, Context, AppConfig and AnalyticsService,
 * each fetched from the Koin scope by class. AllCommunityViewModelFactory asks the scope for this
 * type, so that view model's definition depends on it being registered.
 */
package app.di2

import android.content.Context
import app.auth.RemoteApi
import app.config3.AppConfig
import app.community.GetCommunityPacksUseCase
import analytics.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCommunityPacksUseCaseFactory : Function2<Scope, ParametersHolder, GetCommunityPacksUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetCommunityPacksUseCase {
        return GetCommunityPacksUseCase(p1.get(RemoteApi::class, null, null), p1.get(Context::class, null, null), p1.get(AppConfig::class, null, null), p1.get(AnalyticsService::class, null, null))
    }
}
