/*
 * Declares the app's Koin module, which binds three analytics interfaces to single instances built
 * by the definition objects in this package; Koin creates each one lazily on first request and
 * reuses it afterwards.
 */
package app.di.modules

import analytics.AnalyticsService
import analytics.CrashlyticsService
import analytics.ReferralsService
import org.koin.core.module.Module
import org.koin.dsl.module

object ServiceModules {
    val appModule = module(moduleDeclaration = ModuleBuilder)

    object ModuleBuilder : Function1<Module, Unit> {
        override fun invoke(
            p1: Module
        ) {
            p1.single<AnalyticsService>(definition = SessionServiceDefinition)

            p1.single<CrashlyticsService>(definition = StorageServiceDefinition)

            p1.single<ReferralsService>(definition = LifecycleServiceDefinition)
        }
    }
}
