/*
 * Fills an event bundle with an item id, amount and price through the tracker; price stays a
 * string while amount is passed as an Int.
 */
package analytics

import android.os.Bundle

internal class PurchaseEvent(
        private val analytics: AnalyticsTracker,
        private val itemId: String,
        private val amount: Int,
        private val price: String
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        analytics.putEventParam(bundle, "id" to itemId)
        analytics.putEventParam(bundle, "amount" to amount)
        analytics.putEventParam(bundle, "price" to price)
    }
}
