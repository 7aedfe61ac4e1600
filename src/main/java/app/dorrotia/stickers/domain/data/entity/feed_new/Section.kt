package app.dorrotia.stickers.domain.data.entity.feed_new

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Раздел ленты.
 *
 * @property id             *Уникальный идентификатор раздела.*
 * @property names          *Названия раздела по ключу.*
 * @property defaultName    *Название по умолчанию.*
 * @property requiresAuth   *Требуется ли авторизация для доступа к разделу (ключ `auth`).*
 */
@Serializable
data class Section(
    val id: String,
    val names: Map<String, String> = emptyMap(),
    val defaultName: String,
    @SerialName("auth")
    val requiresAuth: Boolean = false
)
