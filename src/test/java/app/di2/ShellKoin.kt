/*
 * Builds the global state a shell test needs, in a fixed order. FirebaseApp is reset and
 * initialized, then the survey ContextHolder is filled, then Koin starts with the data-layer,
 * presentation and notification modules plus the caller's shell modules. stop undoes the same
 * three in turn.
 */
package app.di2

import android.app.Application
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

/**
 * Starts Koin as App does, with the data-layer modules KoinStartLambda loads and [shell] (the main
 * shell's modules that compile here); [stop] undoes it.
 */
object ShellKoin {
    fun start(context: Application, vararg shell: Module): Koin {
        // Apps left by an earlier test are deleted first, so every start begins with none.
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context)
        ContextHolder.instance = ContextHolder(context)
        // Filled before startKoin, so anything the container builds can already read the holder.
        ContextHolder.initialized = true
        return startKoin {
            // With overriding off, a type bound both here and in a shell module makes startKoin
            // throw.
            allowOverride(false)
            androidContext(context)
            modules(
                listOf(
                    app.di.AppModuleHolder.appModule, app.di.modules.ServiceModules.appModule, app.di5.appModule,
                    app.di2.AppModule.module, domain.DomainModule.appModule, presentation.PresentationModule.appModule,
                    app.notification.NotificationModule.pushModule,
                ) + shell
            )
        }.koin
    }

    fun stop(context: Application) {
        // The container stops before the holder is cleared and Firebase is deleted.
        stopKoin()
        ContextHolder.instance = null
        ContextHolder.initialized = false
        FirebaseApp.getApps(context).forEach { it.delete() }
    }
}
