package app.config

import app.dorrotia.stickers.app.App
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

class KoinStartLambda(private val app: App) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        // Set before modules load so definitions needing the Android context can resolve it.
        koinApplication.androidContext(app)

        // All modules load in one call; a type defined twice may override or conflict, depending
        // on Koin's override setting.
        koinApplication.modules(
            listOf(
                appdi.AppModule.appModule,
                imaging.ImageModule.module,
                app.di.modules2.CreateStickerModule.module,
                misc.MiscImageModule.module,
                appmodules.AppModules.appModule,
                app.di.AppModuleHolder.appModule,
                shared.SharedModules.appModule,
                core.CoreModule.module,
                app.di.feature.FeatureModule.module,
                appdi.BaseModule.module,
                common.CommonModule.appModule,
                domain.DomainModule.appModule,
                presentation.PresentationModule.appModule,
                app.di.network.NetworkModule.module,
                di.modules.DataModules.appModule,
                di.DiModule.module,
                app.di.modules.ServiceModules.appModule,
                di4.AuthModule.authModule,
                di2.CacheModule.cacheModule,
                di.modules2.StickerModules.module,
                app.notification.NotificationModule.pushModule,
                app.di.features.PackDetailModule.module
            )
        )
    }
}
