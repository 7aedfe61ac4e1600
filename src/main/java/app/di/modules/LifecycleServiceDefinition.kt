/*
 * Supplies the ReferralsService singleton declared in ServiceModules, so AdjustAnalyticsService
 * must be a ReferralsService subtype for that registration to compile.
 */
package app.di.modules

import android.app.Application
import analytics.AdjustAnalyticsService
import app.config3.AppConfig
import app.flow.contract.PreferenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AdjustAnalyticsService from Application, PreferenceStore and AppConfig taken from the scope.
 */
internal object LifecycleServiceDefinition : Function2<Scope, ParametersHolder, AdjustAnalyticsService> {
    /**
     * p2 is ignored; each get throws if the scope cannot resolve that type.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = AdjustAnalyticsService(
        p1.get<Application>(),
        p1.get<PreferenceStore>(),
        p1.get<AppConfig>(),
    )
}
