/*
 * Koin definition that builds an AndroidNotifier from the scope's Context and ignores any
 * parameters.
 */
package app.notification

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NotificationHandlerFactory = { scope: Scope, _: ParametersHolder ->
    AndroidNotifier(
        context = scope.get()
    )
}
