/*
 * Looks up AnalyticsService from the held scope on each call, and LazyDependencyFactory's lazy
 * keeps the first result.
 */
package app.di

import analytics.AnalyticsService

class ScopeResolver(private val scope: org.koin.core.scope.Scope) : () -> AnalyticsService {
    override fun invoke(): AnalyticsService {
        return scope.get(AnalyticsService::class, null, null)
    }

}
