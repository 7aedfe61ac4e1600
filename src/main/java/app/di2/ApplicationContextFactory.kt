package app.di2

import android.app.Application
import app.services.CrashlyticsService
import app.startup2.BuildIssueGuard
import params.ParametersHolder
import scope.ParameterScope

internal object ApplicationContextFactory : Function2<ParameterScope, ParametersHolder, BuildIssueGuard> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): BuildIssueGuard {
        // Takes the same Application and CrashlyticsService pair as CrashlyticsActivityLogger; the
        // parameters are unused.
        return BuildIssueGuard(p1.get(null, Application::class, null), p1.get(null, CrashlyticsService::class, null))
    }
}
