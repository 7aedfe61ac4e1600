/*
 * Chooses the app-wide billing connector when Koin first resolves it: the device locale decides
 * which qualified data source is fetched and which service wraps it, with both services on the IO
 * dispatcher.
 */
package app.di3

import android.content.Context

import app.auth.AppRepository
import app.auth.PaymentRepository

import billing.BillingConnector
import billing.BillingDataSource
import billing.GooglePlayBillingService
import billing.YooKassaBillingService

import app.common.utils.AndroidUtils

import kotlinx.coroutines.Dispatchers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object RegionalServiceSingle : (Scope, ParametersHolder) -> BillingConnector {
    override fun invoke(scope: Scope, params: ParametersHolder) : BillingConnector{

        val context = scope.get<Context>()
        // The locale is read once, when the singleton is created, so a later locale change does
        // not swap the connector.
        return if (with(AndroidUtils) { context.isRussianLocale() }) {
            // Each get here runs a factory registered in AppModule, so the connector receives a
            // newly built data source.
            val yooKassaDataSource : BillingDataSource = scope.get(StringQualifier("russia"))
            YooKassaBillingService(yooKassaDataSource, Dispatchers.IO, scope.get<AppRepository>())
        } else {
            val googlePlayDataSource : BillingDataSource = scope.get(StringQualifier("rest"))

            GooglePlayBillingService(googlePlayDataSource, scope.get<PaymentRepository>(), Dispatchers.IO)
        }
    }
}
