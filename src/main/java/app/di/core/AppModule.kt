/*
 * Registers one shared AdProviderFactory, an AdProviderFactory2 whose three constructor arguments
 * Koin resolves.
 */
package app.di.core

import app.ads.AdProviderFactory
import app.ads.AdProviderFactory2
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {
    val module: Module = module {
        single<AdProviderFactory> { AdProviderFactory2(get(), get(), get()) }
    }
}
