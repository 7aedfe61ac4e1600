/*
 * Serializable group that bundles FeedPack entries with a defaultName and a string-keyed names
 * map.
 */
package app.dorrotia.stickers.domain.data.entity.feed

import kotlinx.serialization.Serializable

@Serializable
data class Group(
    val id: String,
    val defaultName: String,
    val names: HashMap<String, String>,
    val packs: List<FeedPack>
)
