/*
 * Serializable holder for a string-keyed text map and a separate default text.
 */
package app.dorrotia.stickers.domain.data.entity.config

import kotlinx.serialization.Serializable

@Serializable
data class AdRemoveConfig(
    val texts: Map<String, String>,
    val defaultText: String
)
