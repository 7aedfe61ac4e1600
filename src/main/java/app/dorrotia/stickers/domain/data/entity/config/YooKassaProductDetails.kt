/*
 * Serializable YooKassa product with display texts, a formatted price, a currency code and an
 * integer price; every field is required.
 */
package app.dorrotia.stickers.domain.data.entity.config

import kotlinx.serialization.Serializable

@Serializable
data class YooKassaProductDetails(
    val id: String,
    val name: String,
    val description: String,
    val formattedPrice: String,
    val currencyCode: String,
    val priceAmount: Int,
)
