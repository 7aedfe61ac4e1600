package di3

import android.app.Application
import android.content.Context
import app.dorrotia.stickers.app.App
import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as ParameterScope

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
        // Registers the application instance in the module's root scope
        builder.single<Application>(definition = definition)
    }
}
