/*
 * Serializable wrapper holding a list of StyleConfig entries, kept in input order.
 */
package app.dorrotia.stickers.domain.data.entity.config

import kotlinx.serialization.Serializable

@Serializable
data class AIStylizeConfig(
    val styles: List<StyleConfig>
)
