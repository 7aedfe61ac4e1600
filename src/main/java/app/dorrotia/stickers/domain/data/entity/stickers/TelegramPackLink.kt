/*
 * Holds optional links for a Telegram sticker pack and its bot, and both are null when absent.
 */
package app.dorrotia.stickers.domain.data.entity.stickers

import kotlinx.serialization.Serializable

@Serializable
data class TelegramPackLink(
    val packLink: String? = null,
    val botLink: String? = null
)
