/*
 * Declares the Koin module whose factory definitions build a new instance on every lookup.
 */
package di

import profile.AnalyticsServiceProfile

import org.koin.dsl.module

val appModule =
    module {
        factory(definition = PresenterFactory)
        factory(definition = ContextBoundFactory)
        // Registered under AnalyticsServiceProfile, so lookups by that type receive
        // DefaultFactory's result.
        factory<AnalyticsServiceProfile>(definition = DefaultFactory)
    }
