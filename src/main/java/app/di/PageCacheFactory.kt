package app.di

import app.stickers.api.StickersFirebaseApiService
import app.config3.AppConfig
import app.config3.RemoteConfig
import locale.LocaleProvider
import app.flow.contract.PreferenceStore

/**
 * Builds the StickersFirebaseApiService from AppConfig, RemoteConfig, PreferenceStore and
 * LocaleProvider, passed in constructor order.
 */
object PageCacheFactory : (wz.b_2, uz.a_2) -> StickersFirebaseApiService {
    override fun invoke(scope: wz.b_2, holder: uz.a_2): StickersFirebaseApiService {
        return StickersFirebaseApiService(
            scope.c(null, AppConfig::class, null),
            scope.c(null, RemoteConfig::class, null),
            scope.c(null, PreferenceStore::class, null),
            scope.c(null, LocaleProvider::class, null),
        )
    }

}
