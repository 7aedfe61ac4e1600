/*
 * Reads only a payment status; extra JSON keys need ignoreUnknownKeys to decode.
 */
package app.dorrotia.stickers.domain.data.entity.billing

import kotlinx.serialization.Serializable

@Serializable
data class YooKassaPaymentDetails(val status: Status)
