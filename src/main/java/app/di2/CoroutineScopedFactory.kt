package app.di2

import app.auth.AppRepository
import app.auth.RemoteApi
import app.flow.contract.PreferenceStore
import app.notification.PushTokenHandler
import kotlinx.coroutines.t0_2
import params.ParametersHolder
import scope.ParameterScope

internal object CoroutineScopedFactory : Function2<ParameterScope, ParametersHolder, PushTokenHandler> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): PushTokenHandler {
        // The third argument is a fixed value, not a scope lookup, so it cannot be replaced
        // through the scope.
        return PushTokenHandler(p1.get(null, AppRepository::class, null), p1.get(null, RemoteApi::class, null), t0_2.a, p1.get(null, PreferenceStore::class, null))
    }
}
