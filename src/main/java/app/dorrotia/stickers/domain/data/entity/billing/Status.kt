/*
 * Decodes payment status strings from JSON into enum constants; an unlisted string fails decoding.
 */
package app.dorrotia.stickers.domain.data.entity.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Status {
    @SerialName("pending") PENDING,
    @SerialName("waiting_for_capture") WAITING_FOR_CAPTURE,
    /**
     * The JSON names succeeded and canceled differ from their constant names.
     */
    @SerialName("succeeded") SUCCESS,
    @SerialName("canceled") CANCEL
}
