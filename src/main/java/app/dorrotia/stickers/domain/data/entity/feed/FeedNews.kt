/*
 * Serializable feed news item; when the input omits source, decoding falls back to
 * NewsSource.Unknown.
 */
package app.dorrotia.stickers.domain.data.entity.feed

import kotlinx.serialization.Serializable

@Serializable
data class FeedNews(
    val title: String,
    val description: String?,
    val colorId: Int,
    val source: NewsSource = NewsSource.Unknown
)
