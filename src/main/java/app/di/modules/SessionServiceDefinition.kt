/*
 * Builds the AnalyticsTracker that ServiceModules registers as the AnalyticsService singleton,
 * pulling five dependencies from the Koin scope and ignoring the definition parameters.
 */
package app.di.modules

import analytics.AnalyticsTracker
import android.content.Context
import app.auth.AppRepository
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.flow.contract.ActiveContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionServiceDefinition : Function2<Scope, ParametersHolder, AnalyticsTracker> {
    /**
     * Runs once per container, on the first request for AnalyticsService.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): AnalyticsTracker = AnalyticsTracker(
        p1.get<Context>(),
        p1.get<AppRepository>(),
        p1.get<ActiveContract>(),
        p1.get<AppConfig>(),
        p1.get<RemoteConfig>(),
    )
}
