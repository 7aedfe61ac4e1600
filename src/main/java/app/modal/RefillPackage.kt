/*
 * Value type for one refill package, compared by its four fields.
 */
package app.modal

data class RefillPackage(
    val id: String,
    val price: String,
    val amount: Int,
    val imageUrl: String
)
