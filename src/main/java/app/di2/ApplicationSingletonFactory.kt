package app.di2

import android.app.Application
import app.services.CrashlyticsService
import app.startup2.CrashlyticsActivityLogger
import params.ParametersHolder
import scope.ParameterScope

internal object ApplicationSingletonFactory : Function2<ParameterScope, ParametersHolder, CrashlyticsActivityLogger> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): CrashlyticsActivityLogger {
        // Needs both Application and CrashlyticsService in this scope; the parameters are ignored.
        return CrashlyticsActivityLogger(p1.get(null, Application::class, null), p1.get(null, CrashlyticsService::class, null))
    }
}
