package app.dorrotia.stickers.app.ui.screen.main

import app.auth.AppRepository
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import repository.awaitCurrentUser
import repository.call

/** Koin as App starts it (KoinStartLambda's modules, no override), for the shell's screen tests. */
object ShellKoin {
    private val context get() = RuntimeEnvironment.getApplication()

    fun start(guest: Boolean = true): Koin {
        // Crashlytics (started with FirebaseApp) ends the process on an uncaught exception when no
        // default handler is set; a background failure is reported here instead.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}"); e.printStackTrace() }
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context)
        ContextHolder.instance = ContextHolder(context)
        ContextHolder.initialized = true
        val koin = startKoin {
            allowOverride(false)
            androidContext(context)
            modules(
                app.di4.AppModule.appModule, app.di6.appModule, app.di.modules2.createStickerModule, app.di7.appModule, app.di2.appModule,
                app.di.AppModuleHolder.appModule, app.di5.appModule, app.di.core.AppModule.module,
                app.di.feature.FeatureModule.module, app.di2.AppModule.module, app.di3.AppModule,
                domain.DomainModule.appModule, presentation.PresentationModule.appModule,
                app.di.network.NetworkModule.module, di.modules.appModule, di.appModule,
                app.di.modules.ServiceModules.appModule, di4.authModule, di2.cacheModule,
                di.modules2.StickerModules.module, app.notification.NotificationModule.pushModule, app.di.features.module,
            )
        }.koin
        // As the splash does when there is no session: a guest signs in (AppRepository.signInAsGuest).
        if (guest) {
            call { koin.get<AppRepository>().signInAsGuest() }
            koin.get<AppRepository>().awaitCurrentUser()
        }
        return koin
    }

    fun stop() {
        stopKoin()
        ContextHolder.instance = null
        ContextHolder.initialized = false
        FirebaseApp.getApps(context).forEach { it.delete() }
    }
}
