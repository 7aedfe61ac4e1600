/*
 * Serializable amount of a consumable; a type absent from the input decodes as UNKNOWN.
 */
package app.dorrotia.stickers.domain.data.entity.config

import kotlinx.serialization.Serializable

@Serializable
data class Consumable(
    val type: ConsumableType = ConsumableType.UNKNOWN,
    val amount: Int
)
