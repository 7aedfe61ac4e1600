package app.dorrotia.stickers.gif_api.data.dto

import kotlinx.serialization.Serializable

/**
 * Представляет полный ответ от API при запросе категорий.
 */
@Serializable
class CategoryResponseDto(
    val tags: List<CategoryDto>
)
