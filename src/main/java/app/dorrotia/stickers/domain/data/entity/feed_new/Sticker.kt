package app.dorrotia.stickers.domain.data.entity.feed_new

import kotlinx.serialization.Serializable

/**
 * Отдельный стикер.
 *
 * @property imagePath  *Путь к изображению стикера.*
 */
@Serializable
data class Sticker(
    val imagePath: String
)
