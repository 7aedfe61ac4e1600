package app.di

import analytics.AnalyticsService

/**
 * Keeps the scope so AnalyticsService is obtained only when invoke runs.
 */
class ScopeResolver(private val scope: wz.b_2) : () -> AnalyticsService {
    override fun invoke(): AnalyticsService {
        return scope.c(null, AnalyticsService::class, null)
    }

}
