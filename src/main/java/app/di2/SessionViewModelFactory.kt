package app.di2

import app.auth.AppRepository
import app.config3.RemoteConfig
import app.flow.contract.ActiveContract
import app.flow.contract.PreferenceStore
import app.splash.SplashViewModel
import params.ParametersHolder
import scope.ParameterScope

internal object SessionViewModelFactory : Function2<ParameterScope, ParametersHolder, SplashViewModel> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): SplashViewModel {
        // All four dependencies come from the scope and the parameters are never read, so each
        // type must be registered there.
        return SplashViewModel(
            activeContract = p1.get(null, ActiveContract::class, null),
            repository = p1.get(null, AppRepository::class, null),
            preferenceStore = p1.get(null, PreferenceStore::class, null),
            remoteConfig = p1.get(null, RemoteConfig::class, null)
        )
    }
}
