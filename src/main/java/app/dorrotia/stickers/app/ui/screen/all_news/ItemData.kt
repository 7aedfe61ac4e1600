/*
 * Serializable news item holding a title, an optional description, an image URL, a color id and
 * its NewsSource.
 */
package app.dorrotia.stickers.app.ui.screen.all_news

import app.dorrotia.stickers.domain.data.entity.feed.NewsSource
import kotlinx.serialization.Serializable

@Serializable
data class ItemData(
    val title: String,
    val description: String?,
    val imageUrl: String,
    val colorId: Int,
    val source: NewsSource,
)
