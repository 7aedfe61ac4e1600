/*
 * A serializable timeline sticker that is tied to its pack and the user who posted it; username
 * and avatar may be missing and default to null.
 */
package app.dorrotia.stickers.domain.data.entity.timeline

import kotlinx.serialization.Serializable

@Serializable
data class Sticker(
    val packId: String,
    val packName: String,
    val imagePath: String,
    val userId: String,
    val username: String? = null,
    val userAvatarUrl: String? = null
)
