package app.di2

import app.config3.AppConfig
import definition.BeanDefinition
import dsl.buildModule
import modules.ModuleDeclaration
import scope.ScopeRegistry

internal object AppModule {
    /**
     * Built once, when AppModule is first accessed.
     */
    val module = buildModule(AppModuleDefinition)

    private object AppModuleDefinition : Function1<ModuleDeclaration, Unit> {
        override fun invoke(moduleDeclaration: ModuleDeclaration) {
            val rootScope = moduleDeclaration.rootScope
            val options = moduleDeclaration.createOptions(false)
            // AppConfig is the only definition declared here, on the root scope, built by
            // PersistenceSingletonFactory.
            ScopeRegistry.declare(
                rootScope,
                BeanDefinition<AppConfig>(rootScope, AppConfig::class, null, PersistenceSingletonFactory, 1, options)
            )
        }
    }
}
