/*
 * Stores a purchase token with its product ids and a signature that may be absent.
 */
package app.billing

class PurchaseRecord(
    val token: String,
    val productIds: List<String>,
    val signature: String?,
)
