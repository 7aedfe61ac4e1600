/*
 * Serializable consumable kinds, written as ai_style and decoration; UNKNOWN has no serial name,
 * so it is written under its Kotlin name.
 */
package app.dorrotia.stickers.domain.data.entity.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ConsumableType {
    @SerialName("ai_style")
    AI_STYLE,

    @SerialName("decoration")
    DECORATION,

    UNKNOWN
}
