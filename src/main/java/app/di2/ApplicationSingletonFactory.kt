/*
 * Koin definition that constructs a CrashlyticsActivityLogger from the Application and
 * CrashlyticsService found in the calling scope, each looked up by class with no qualifier.
 */
package app.di2

import android.app.Application
import analytics.CrashlyticsService
import app.startup2.CrashlyticsActivityLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationSingletonFactory : Function2<Scope, ParametersHolder, CrashlyticsActivityLogger> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CrashlyticsActivityLogger {
        return CrashlyticsActivityLogger(p1.get(Application::class, null, null), p1.get(CrashlyticsService::class, null, null))
    }
}
