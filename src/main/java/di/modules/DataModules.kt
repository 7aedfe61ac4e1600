/*
 * Builds the Koin appModule by applying AppModuleDefinition to a new module.
 */
package di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module
      = module(moduleDeclaration = AppModuleDefinition)
