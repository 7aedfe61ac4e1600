/*
 * Builds the Koin module that registers AppConfig as a single, created once by
 * PersistenceSingletonFactory and shared by every later lookup in that module.
 */
package app.di2

import app.config3.AppConfig
import org.koin.core.module.Module
import org.koin.dsl.module

internal object AppModule {
    val module = module(moduleDeclaration = AppModuleDefinition)

    private object AppModuleDefinition : Function1<Module, Unit> {
        override fun invoke(moduleDeclaration: Module) {
            moduleDeclaration.single<AppConfig>(definition = PersistenceSingletonFactory)
        }
    }
}
