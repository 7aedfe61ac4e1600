package di3

import android.content.Context
import app.dorrotia.stickers.app.App
import beans.BeanDefinition
import beans.BeanOptions
import modules.ModuleBuilder
import params.ParametersHolder
import scopes.ParameterScope
import scopes.ScopeRegistry

/**
 * Exposes the App passed in as the Context binding for the module.
 */
class ContextModule(app: App) : Function1<ModuleBuilder, Unit> {

    private val context: Context = app

    override fun invoke(builder: ModuleBuilder) {
        // Every lookup yields the same captured App instance, never a fresh Context.
        val definition: ParameterScope.(ParametersHolder) -> Context = { context }
        val scope: ScopeRegistry = builder.rootScope
        val options: BeanOptions = builder.makeOptions(false)
        // Registers the context instance in the module's root scope
        ScopeRegistry.save(scope, BeanDefinition(scope, Context::class, null, definition, 1, options))
    }
}
