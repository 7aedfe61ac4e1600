/*
 * Payload for kotlinx.serialization that holds a single boolean status flag.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdRewardEligibleDto(
    val status: Boolean
)
