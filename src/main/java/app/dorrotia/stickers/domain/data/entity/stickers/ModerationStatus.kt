/*
 * Lists moderation states, each but one read from a lowercase JSON string.
 */
package app.dorrotia.stickers.domain.data.entity.stickers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ModerationStatus {
    @SerialName(value = "declined")
    DECLINED,
    @SerialName(value = "approved")
    APPROVED,
    @SerialName(value = "removed")
    REMOVED,
    @SerialName(value = "pending")
    PENDING,
    /**
     * UNKNOWN has no serial name, so it serializes as "UNKNOWN"; Moderation defaults to it.
     */
    UNKNOWN;
}
