/*
 * Koin definition wrapping the resolved RemoteConfig in a new RemoteConfigWrapper.
 */
package app.di.modules2

import app.config3.RemoteConfig
import app.loading.RemoteConfigWrapper
import org.koin.core.definition.Definition

val ProcessorFactoryModule: Definition<RemoteConfigWrapper> =
    { RemoteConfigWrapper(get<RemoteConfig>()) }
