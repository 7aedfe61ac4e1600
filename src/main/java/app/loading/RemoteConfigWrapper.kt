package app.loading

import app.config3.RemoteConfig

/**
 * Обёртка над [RemoteConfig].
 */

class RemoteConfigWrapper(val remoteConfig: RemoteConfig)
