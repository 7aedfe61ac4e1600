/*
 * Builds a new payment billing API for the "russia" data-source qualifier, resolving its payment
 * repository, crash reporter and remote config from the Koin scope and running it on the IO
 * dispatcher.
 */
package app.di3

import analytics.CrashlyticsService

import app.auth.PaymentRepository
import app.config3.RemoteConfig

import billing.YooKassaBillingApi

import kotlinx.coroutines.Dispatchers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentFactory : (Scope, ParametersHolder) -> YooKassaBillingApi {
    override fun invoke(scope: Scope, params: ParametersHolder) : YooKassaBillingApi =
        YooKassaBillingApi(Dispatchers.IO,
            scope.get<PaymentRepository>(),
            scope.get<CrashlyticsService>(),
            scope.get<RemoteConfig>()
        )

}
