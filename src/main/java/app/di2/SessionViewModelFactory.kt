/*
 * Builds SplashViewModel from ActiveContract, AppRepository, PreferenceStore and RemoteConfig
 * taken from the Koin scope.
 */
package app.di2

import app.auth.AppRepository
import app.config3.RemoteConfig
import app.flow.contract.ActiveContract
import app.flow.contract.PreferenceStore
import app.splash.SplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionViewModelFactory : Function2<Scope, ParametersHolder, SplashViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SplashViewModel {
        // Named arguments tie each resolved service to its constructor parameter, so reordering
        // that constructor needs no change here. No caller parameters are read.
        return SplashViewModel(
            activeContract = p1.get(ActiveContract::class, null, null),
            repository = p1.get(AppRepository::class, null, null),
            preferenceStore = p1.get(PreferenceStore::class, null, null),
            remoteConfig = p1.get(RemoteConfig::class, null, null)
        )
    }
}
