/*
 * Closed set of user intents the purchase screen can emit, so a `when` over it must handle every
 * subtype.
 */
package app.modal

import app.ads.AdPlacement

sealed interface PurchaseAction {
    object Dismiss : PurchaseAction
    
    class SelectTab(val tab: Int) : PurchaseAction
    class SelectPackage(val index: Int) : PurchaseAction
    object RestorePurchases : PurchaseAction
    
    data class InitiatePurchase(
        val productId: String,
    ) : PurchaseAction
       /**
        * The ad placement is fixed here, not passed in.
        */
       class RequestTokenRefill : PurchaseAction {
           val tokenType = AdPlacement.TOKEN_REFILL
       }
}
