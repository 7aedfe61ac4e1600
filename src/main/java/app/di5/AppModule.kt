/*
 * Koin module that binds the app's contracts to concrete implementations. Each `single` gives one
 * shared instance per Koin container, and the Android Context comes from whatever registers it.
 */
package app.di5

import android.content.Context
import app.config2.RemoteConfigRepository
import app.config3.RemoteConfig
import app.flow.contract.ActiveContract
import app.flow.contract.ListenerContract
import app.flow.contract.PreferenceStore
import common.LocaleInfoProvider
import manager.DefaultInternetConnectivityManager
import manager.DefaultPreferencesManager
import manager.ReviewPromptPolicy
import locale.LocaleProvider
import org.koin.dsl.module

/**
 * Application dependency module.
 */
val appModule = module {
    single<ActiveContract> { DefaultInternetConnectivityManager(get<Context>()) }

    single<PreferenceStore> {
        val context = get<Context>()
        // This file name matches Android's default shared-preferences file, so the store sees the
        // same values as the default preferences.
        val sharedPreferences = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        DefaultPreferencesManager(sharedPreferences)
    }

    single<RemoteConfig> { RemoteConfigRepository() }

    // Gets the same PreferenceStore singleton defined above, so both share its state.
    single<ListenerContract> { ReviewPromptPolicy(get<PreferenceStore>()) }

    single<LocaleProvider> { LocaleInfoProvider(get<Context>()) }
}
