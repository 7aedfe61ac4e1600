/*
 * Wraps an upstream billing-event flow: each collect starts a new upstream collection that passes
 * values through a private filtering collector into the caller's collector, in order and on the
 * same coroutine.
 */
package billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only PurchasesRestored events.
class PaymentResultFlow(
    private val upstream: Flow<BillingEvent>,
) : Flow<BillingEvent> {

    override suspend fun collect(collector: FlowCollector<BillingEvent>) {
        upstream.collect(PaymentSuccessFilter(collector))
    }

    private class PaymentSuccessFilter(
        private val downstream: FlowCollector<BillingEvent>,
    ) : FlowCollector<BillingEvent> {

        override suspend fun emit(value: BillingEvent) {
            if (value is BillingEvent.PurchasesRestored) {
                downstream.emit(value)
            }
        }
    }
}
