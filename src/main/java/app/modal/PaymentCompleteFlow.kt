/*
 * Filters an upstream flow by wrapping each downstream collector, so collectors receive only
 * BillingEvent.PurchasesRestored values.
 */
package app.modal

import billing.BillingEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentCompleteFlow(
    private val barf: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        barf.collect(PaymentCompleteCollector(collector = collector))
    }

    class PaymentCompleteCollector(
        private val collector: FlowCollector<Any>
    ) : FlowCollector<Any> {
        /**
         * Values pass through in upstream order, and anything else is dropped without error.
         */
        override suspend fun emit(value: Any) {
            if (value is BillingEvent.PurchasesRestored) {
                collector.emit(value)
            }
        }
    }
}
