/*
 * Creates a new billing context holder for the "rest" data-source qualifier, passing the
 * Koin-provided Context, the IO dispatcher and the crash reporting service.
 */
package app.di3

import android.content.Context

import analytics.CrashlyticsService

import billing.BillingContextHolder

import kotlinx.coroutines.Dispatchers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceFactory : (Scope, ParametersHolder) -> BillingContextHolder {
    override fun invoke(scope: Scope, params: ParametersHolder) : BillingContextHolder =
        BillingContextHolder(scope.get<Context>(), Dispatchers.IO,
            scope.get<CrashlyticsService>())

}
