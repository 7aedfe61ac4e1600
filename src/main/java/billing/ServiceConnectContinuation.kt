/*
 * Asks the billing service to restore unconsumed purchases and suspends until that call returns.
 */
package billing

suspend fun ServiceConnectContinuation(billingService: GooglePlayBillingService): Unit {
    billingService.tryToRestoreUnconsumedPurchases()
}
