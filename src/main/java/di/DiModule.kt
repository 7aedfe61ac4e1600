package di

import analytics.AnalyticsService

import org.koin.dsl.module

val appModule =
    module {
        // factory, unlike single, gives a new instance on each injection.
        factory(definition = PresenterFactory)
        factory(definition = ContextBoundFactory)
        factory<AnalyticsService>(definition = DefaultFactory)
    }
