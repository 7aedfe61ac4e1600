/*
 * Holds a purchase's optional order id, its token and its product ids.
 */
package billing

class Purchase2(val orderId: String?, val purchaseToken: String, val productIds: List<String>) {
}
