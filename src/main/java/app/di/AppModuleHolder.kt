/*
 * Holds the Koin module, built once from AppModuleDefinition on first access.
 */
package app.di

object AppModuleHolder {
    val appModule: org.koin.core.module.Module = org.koin.dsl.module(moduleDeclaration = AppModuleDefinition)
}
