/*
 * Serializable feed payload bundling news, community entries and categories, plus two separate
 * lists of Group, one for trends and one for groups.
 */
package app.dorrotia.stickers.domain.data.entity.feed

import kotlinx.serialization.Serializable

@Serializable
data class Feed(
    val news: List<FeedNews>,
    val community: List<FeedCommunity>,
    val categories: List<Category>,
    val trends: List<Group>,
    val groups: List<Group>,
)
