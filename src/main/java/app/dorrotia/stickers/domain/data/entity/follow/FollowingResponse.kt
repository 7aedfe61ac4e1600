/*
 * Wraps a list of followed accounts with an optional nextPageToken, which defaults to null.
 */
package app.dorrotia.stickers.domain.data.entity.follow

import kotlinx.serialization.Serializable

@Serializable
data class FollowingResponse(
    val following: List<Following>,
    val nextPageToken: String? = null
)
