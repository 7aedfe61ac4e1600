/*
 * Wraps a user's sticker packs in one serializable object under the packs key.
 */
package app.dorrotia.stickers.domain.data.entity.stickers

import kotlinx.serialization.Serializable

@Serializable
data class UserStickerPacks (
    val packs: List<StickerPack>
)
