/*
 * Creates the one StickersFirebaseApiService from AppConfig, RemoteConfig, PreferenceStore and
 * LocaleProvider. As a singleton, the same instance goes to the API and billing repositories, so
 * any state it holds is shared between them.
 */
package app.di

import app.stickers.api.StickersFirebaseApiService
import app.config3.AppConfig
import app.config3.RemoteConfig
import locale.LocaleProvider
import app.flow.contract.PreferenceStore

object PageCacheFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> StickersFirebaseApiService {
    override fun invoke(scope: org.koin.core.scope.Scope, holder: org.koin.core.parameter.ParametersHolder): StickersFirebaseApiService {
        return StickersFirebaseApiService(
            scope.get(AppConfig::class, null, null),
            scope.get(RemoteConfig::class, null, null),
            scope.get(PreferenceStore::class, null, null),
            scope.get(LocaleProvider::class, null, null),
        )
    }

}
