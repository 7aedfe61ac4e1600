/*
 * Creates the object that ServiceModules binds as the CrashlyticsService singleton, so
 * FirebaseCrashlyticsService must implement that interface.
 */
package app.di.modules

import android.content.Context
import analytics.FirebaseCrashlyticsService
import app.auth.AppRepository
import app.config3.AppConfig
import app.flow.contract.ActiveContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds FirebaseCrashlyticsService from four scope dependencies. The definition parameters are not used.
 */
internal object StorageServiceDefinition : Function2<Scope, ParametersHolder, FirebaseCrashlyticsService> {
    /**
     * Lookups run in argument order (Context, AppConfig, AppRepository, ActiveContract); if any
     * type is undefined, get throws before the constructor is called.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): FirebaseCrashlyticsService = FirebaseCrashlyticsService(
        p1.get<Context>(),
        p1.get<AppConfig>(),
        p1.get<AppRepository>(),
        p1.get<ActiveContract>()
    )
}
