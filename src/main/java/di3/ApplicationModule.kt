package di3

import android.app.Application
import android.content.Context
import app.dorrotia.stickers.app.App
import beans.BeanDefinition
import beans.BeanOptions
import modules.ModuleBuilder
import params.ParametersHolder
import scopes.ParameterScope
import scopes.ScopeRegistry

/**
 * Binds the App passed in as the Application, so injected Application lookups receive this same
 * object.
 */
class ApplicationModule(app: App) : Function1<ModuleBuilder, Unit> {

    private val context: Context = app

    override fun invoke(builder: ModuleBuilder) {
        // Each resolution returns the instance captured at construction; no new object is created
        // per request.
        val definition: ParameterScope.(ParametersHolder) -> Application = { context as Application }
        val scope: ScopeRegistry = builder.rootScope
        val options: BeanOptions = builder.makeOptions(false)
        // Registers the application instance in the module's root scope
        ScopeRegistry.save(scope, BeanDefinition(scope, Application::class, null, definition, 1, options))
    }
}
