/*
 * Configures a Koin application when invoked as its start block: it binds the App as the Android
 * context, then registers every dependency module the app uses in one list.
 */
package app.config

import app.dorrotia.stickers.app.App
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

class KoinStartLambda(private val application: App) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        // Registers the App instance with Koin as the Android context, so definitions that call
        // androidContext() resolve to it.
        koinApplication.androidContext(application)

        // All modules are passed together in one call; where two of them declare the same
        // definition, their position in this list can decide which one is kept.
        koinApplication.modules(
            listOf(
                app.di4.AppModule.appModule,
                app.di6.appModule,
                app.di.modules2.createStickerModule,
                app.di7.appModule,
                app.di2.appModule,
                app.di.AppModuleHolder.appModule,
                app.di5.appModule,
                app.di.core.AppModule.module,
                app.di.feature.FeatureModule.module,
                app.di2.AppModule.module,
                app.di3.AppModule,
                domain.DomainModule.appModule,
                presentation.PresentationModule.appModule,
                app.di.network.NetworkModule.module,
                di.modules.appModule,
                di.appModule,
                app.di.modules.ServiceModules.appModule,
                di4.authModule,
                di2.cacheModule,
                di.modules2.StickerModules.module,
                app.notification.NotificationModule.pushModule,
                app.di.features.module
            )
        )
    }
}
