/*
 * Serializable decline reasons held as a two-level map of strings, looked up by two keys.
 */
package app.dorrotia.stickers.domain.data.entity.config

import kotlinx.serialization.Serializable

@Serializable
data class ModerationConfig(
    val declineReasons: Map<String, Map<String, String>>
)
