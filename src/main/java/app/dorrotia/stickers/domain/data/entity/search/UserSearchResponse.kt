/*
 * Wraps one page of user search hits; missing results decode as an empty list, missing
 * nextPageQuery as null.
 */
package app.dorrotia.stickers.domain.data.entity.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserSearchResponse(
    @SerialName("results")
    val users: List<SearchUser> = emptyList(),
    @SerialName("nextPageQuery")
    val pageToken: String? = null,
)
