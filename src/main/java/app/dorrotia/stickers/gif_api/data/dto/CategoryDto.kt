package app.dorrotia.stickers.gif_api.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Представляет категорию в ответе от API.
 */
@Serializable
class CategoryDto(
    val name: String,
    @SerialName("searchterm")
    val searchTerm: String,
    val image: String
)
