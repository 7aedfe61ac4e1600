/*
 * Builds LatestPacksViewModel from two caller parameters and three services resolved in the scope.
 */
package app.di2

import app.auth.AppRepository
import app.flow.contract.ActiveContract
import latestpacks.LatestPacksViewModel
import analytics.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedBooleanFactory : Function2<Scope, ParametersHolder, LatestPacksViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LatestPacksViewModel {
        // Parameters must arrive in order: index 0 must be a Boolean (null or any other type
        // throws on the cast), and index 1 a String or null. Named arguments keep each value tied
        // to its constructor field.
        return LatestPacksViewModel(
            version = p2.get(0) as Boolean,
            slug = p2.get(1) as String?,
            repository = p1.get(AppRepository::class, null, null),
            activeContract = p1.get(ActiveContract::class, null, null),
            analyticsService = p1.get(AnalyticsService::class, null, null)
        )
    }
}
