/*
 * Events for billing listeners: restored or pending purchase lists, or a billing result that is
 * either success or a failure with an integer code.
 */
package billing

sealed interface BillingEvent {

    class PurchasesRestored(val purchases: List<Purchase2>) : BillingEvent

    sealed interface BillingResult : BillingEvent {

        object Success : BillingResult

        class Failure2(
                val code: Int,
        ) : BillingResult
    }
    class PurchasesPending(val purchases: List<Purchase2>) : BillingEvent
}
