/*
 * Wraps a list of followers with an optional nextPageToken, which is null when absent.
 */
package app.dorrotia.stickers.domain.data.entity.follow

import kotlinx.serialization.Serializable

@Serializable
data class FollowersResponse(
    val followers: List<Follower>,
    val nextPageToken: String? = null
)
