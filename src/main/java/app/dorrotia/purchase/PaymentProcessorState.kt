package app.dorrotia.purchase

import billing.ProductDetails

/** What the purchase modal shows; the payment modal carries the product on offer. */
sealed interface PaymentProcessorState {
    sealed interface PaymentProcessorStateModal : PaymentProcessorState {
        class PaymentModalContent(val productDetails: ProductDetails) : PaymentProcessorStateModal
    }
}
