/*
 * Creates the AppConfig that AppModule registers as a single. It is seeded with
 * Defaults.DEFAULT_VALUE converted to Int, a freshly constructed RemoteConfigData and the scope's
 * RemoteConfig.
 */
package app.di2

import app.config.Defaults
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.config3.RemoteConfigData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PersistenceSingletonFactory : Function2<Scope, ParametersHolder, AppConfig> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppConfig {
        return AppConfig(Defaults.DEFAULT_VALUE.toInt(), RemoteConfigData(), p1.get(RemoteConfig::class, null, null))
    }
}
