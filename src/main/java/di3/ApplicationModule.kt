/*
 * Works as a Koin module declaration: invoking it with a Module adds a singleton Application
 * definition that resolves to the App passed to the constructor.
 */
package di3

import android.app.Application
import android.content.Context
import app.dorrotia.stickers.app.App
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationModule(app: App) : Function1<Module, Unit> {

    private val context: Context = app

    override fun invoke(builder: Module) {
        // Each resolution returns the one held object, cast to Application.
        val definition: Scope.(ParametersHolder) -> Application = { context as Application }
        // Registers the application instance in the module's root scope
        builder.single<Application>(definition = definition)
    }
}
