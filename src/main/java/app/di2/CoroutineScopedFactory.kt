/*
 * Builds a PushTokenHandler from AppRepository, RemoteApi and PreferenceStore resolved through
 * Koin.
 */
package app.di2

import app.auth.AppRepository
import app.auth.RemoteApi
import app.flow.contract.PreferenceStore
import app.notification.PushTokenHandler
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoroutineScopedFactory : Function2<Scope, ParametersHolder, PushTokenHandler> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PushTokenHandler {
        // Dispatchers.IO is passed in directly rather than resolved, so this factory always
        // supplies the IO dispatcher.
        return PushTokenHandler(p1.get(AppRepository::class, null, null), p1.get(RemoteApi::class, null, null), Dispatchers.IO, p1.get(PreferenceStore::class, null, null))
    }
}
