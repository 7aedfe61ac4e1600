/*
 * Builds a single-line text of a purchase's products, state, signature and order id for error
 * reports.
 */
package billing

import com.android.billingclient.api.Purchase

internal fun PurchaseDescriber(p: Purchase): String {

    val result =
        "products: " +
                p.products +
                " state: " + p.purchaseState + " signature: " +
                p.signature + " orderId: " +
                p.orderId
    return result
}
