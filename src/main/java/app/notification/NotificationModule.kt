/*
 * Registers a single shared Notifier, built by NotificationHandlerFactory, in the Koin module
 * exposed as pushModule.
 */
package app.notification

import org.koin.core.module.Module
import org.koin.dsl.module

object NotificationModule {

    private val Definition: Module.() -> Unit = {
        single<Notifier>(definition = NotificationHandlerFactory)
    }

    val pushModule: Module = module(moduleDeclaration = Definition)

}
