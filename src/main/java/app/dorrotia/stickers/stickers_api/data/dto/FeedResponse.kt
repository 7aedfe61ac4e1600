/*
 * Serializable wrapper whose data property holds a domain Feed directly.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import app.dorrotia.stickers.domain.data.entity.feed.Feed
import kotlinx.serialization.Serializable

@Serializable
class FeedResponse(
    val data: Feed
)
