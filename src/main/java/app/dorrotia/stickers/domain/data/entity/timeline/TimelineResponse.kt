/*
 * Deserialized timeline page; defaults let absent keys decode as empty lists or null.
 */
package app.dorrotia.stickers.domain.data.entity.timeline

import kotlinx.serialization.Serializable

@Serializable
data class TimelineResponse(
    val timeline: List<Sticker> = emptyList(),
    val users: List<SuggestedUser> = emptyList(),
    val pageToken: String? = null
)
