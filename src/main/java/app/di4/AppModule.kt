/*
 * Holds the Koin module built by running AppModuleDefinition as its declaration block.
 */
package app.di4

import org.koin.dsl.module

object AppModule {
    /**
     * Initialised once with the object, so the module value is shared.
     */
    val appModule = module(moduleDeclaration = AppModuleDefinition)
}
