/*
 * Holds a purchase's timestamp, token, signature and the product ids it covers.
 */
package app.billing

class PurchaseInfo(
    val timestamp: Long,
    val token: String,
    val signature: String,
    val productIds: List<String>,
)
