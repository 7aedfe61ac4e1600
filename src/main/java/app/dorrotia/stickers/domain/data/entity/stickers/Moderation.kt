/*
 * Carries a moderation status and decline reasons; absent JSON fields become UNKNOWN and empty.
 */
package app.dorrotia.stickers.domain.data.entity.stickers

import kotlinx.serialization.Serializable

@Serializable
data class Moderation(
    val status: ModerationStatus = ModerationStatus.UNKNOWN,
    val declineReasons: List<String> = emptyList()
)
