package billing

/** The outcome of a store purchase flow: an error code (BillingUtils' codes; 9 = failed or cancelled) or the purchases made. */
sealed class PaymentResult {
    class ErrorResult(val code: Int) : PaymentResult()

    class Success(val purchases: List<Purchase2>) : PaymentResult()
}
