/*
 * Koin definition that constructs a BuildIssueGuard from the scope's Application and
 * CrashlyticsService; if either is not registered, resolution throws when this runs.
 */
package app.di2

import android.app.Application
import analytics.CrashlyticsService
import app.startup2.BuildIssueGuard
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationContextFactory : Function2<Scope, ParametersHolder, BuildIssueGuard> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BuildIssueGuard {
        return BuildIssueGuard(p1.get(Application::class, null, null), p1.get(CrashlyticsService::class, null, null))
    }
}
