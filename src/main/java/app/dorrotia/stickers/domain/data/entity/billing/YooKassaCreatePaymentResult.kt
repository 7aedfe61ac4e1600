/*
 * Decodes a payment id and status; confirmation stays null when the JSON omits it.
 */
package app.dorrotia.stickers.domain.data.entity.billing

import kotlinx.serialization.Serializable

@Serializable
data class YooKassaCreatePaymentResult(
    val id: String,
    val status: Status,
    val confirmation: Confirmation? = null
)
