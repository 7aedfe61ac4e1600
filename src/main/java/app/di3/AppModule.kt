/*
 * Registers the billing dependencies with Koin: two qualified data-source factories and one
 * connector singleton that chooses between them.
 */
package app.di3

import billing.BillingConnector
import billing.BillingDataSource

import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val AppModule = module {
    factory<BillingDataSource>(StringQualifier("rest")) { ServiceFactory(this, it) }
    factory<BillingDataSource>(StringQualifier("russia")) { PaymentFactory(this, it) }

    single<BillingConnector> { RegionalServiceSingle(this, it) }
}
