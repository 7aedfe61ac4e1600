package app.dorrotia.stickers.gif_api.data.dto

import kotlinx.serialization.Serializable

/**
 * Представляет полный ответ от API при поиске.
 */
@Serializable
class SearchResponseDto(
    val results: List<GifDto>,
    val next: String? // Ключ для следующей страницы
)
