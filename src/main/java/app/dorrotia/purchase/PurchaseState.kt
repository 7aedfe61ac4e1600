/*
 * Closed set of flow states: idle, product loaded with details, pending, or dismissed.
 */
package app.dorrotia.purchase

import billing.ProductDetails

/**
 * Purchase states.
 */
sealed interface PurchaseState {
    object Idle : PurchaseState
    class ProductLoaded(val productDetails: ProductDetails) : PurchaseState
    object Pending : PurchaseState
    object Dismissed : PurchaseState
}
