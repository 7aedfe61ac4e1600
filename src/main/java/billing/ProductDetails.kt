/*
 * Holds a purchasable product's id, name, display price and an untyped payload that
 * BillingContextHolder fills with Play's product details.
 */
package billing

class ProductDetails(id: String, val name: String, title: String, formattedPrice: String, currencyCode: String,
         payload: Any?
     ) {
        val productId: String
        val formattedPrice: String
        val payload: Any?

        init {
            this.productId = id
            this.formattedPrice = formattedPrice
            this.payload = payload
        }
    }
