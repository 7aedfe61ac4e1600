/*
 * Holds the link read from the JSON key confirmation_url, exposed as url.
 */
package app.dorrotia.stickers.domain.data.entity.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Confirmation(
    @SerialName("confirmation_url") val url: String
)
