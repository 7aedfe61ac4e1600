/*
 * Registers a Koin factory that creates a new ProfileRepository on each request, with four
 * resolved dependencies.
 */
package app.di.feature

import app.profile.ProfileRepository
import org.koin.core.module.Module
import org.koin.dsl.module

object FeatureModule {
    val module: Module = module {
        factory { ProfileRepository(get(), get(), get(), get()) }
    }
}
