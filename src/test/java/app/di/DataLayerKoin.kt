package app.di

import android.content.Context
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

/**
 * The start-up tests share: FirebaseApp, the survey SDK's holder (App.onCreate starts it before
 * anything is tracked), and Koin with the data-layer modules that KoinStartLambda loads plus a
 * test's own [extra] ones, each type bound once.
 */
object DataLayerKoin {
    fun start(context: Context, vararg extra: Module): Koin {
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context)
        ContextHolder.instance = ContextHolder(context)
        ContextHolder.initialized = true
        return startKoin {
            allowOverride(false)
            androidContext(context)
            modules(
                listOf(
                    AppModuleHolder.appModule, app.di.modules.ServiceModules.appModule, app.di5.appModule,
                    app.di2.AppModule.module, domain.DomainModule.appModule,
                ) + extra
            )
        }.koin
    }

    fun stop(context: Context) {
        stopKoin()
        ContextHolder.instance = null
        ContextHolder.initialized = false
        FirebaseApp.getApps(context).forEach { it.delete() }
    }
}
