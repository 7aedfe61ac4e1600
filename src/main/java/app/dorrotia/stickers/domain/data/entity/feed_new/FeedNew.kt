package app.dorrotia.stickers.domain.data.entity.feed_new

import kotlinx.serialization.Serializable

/**
 * Корневой объект ленты.
 *
 * @property records    *Список записей ленты.*
 * @property category   *Описание категории этой страницы ленты. `null` если категория не определена.*
 * @property nextPageToken *Токен для запроса следующей страницы.*
 */
@Serializable
data class FeedNew(
    val records: List<FeedItem> = emptyList(),
    val category: Category? = null,
    val nextPageToken: String? = null
)
