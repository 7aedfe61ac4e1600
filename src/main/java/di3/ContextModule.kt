/*
 * Invoked with a Koin Module, it adds a singleton Context definition that always resolves to the
 * App passed to the constructor, exposed only as a Context.
 */
package di3

import android.content.Context
import app.dorrotia.stickers.app.App
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextModule(app: App) : Function1<Module, Unit> {

    private val context: Context = app

    override fun invoke(builder: Module) {
        val definition: Scope.(ParametersHolder) -> Context = { context }
        // Registers the context instance in the module's root scope
        builder.single<Context>(definition = definition)
    }
}
