package app.localmedia

import media.Album as PackEntity
import media.MediaItem as StickerEntity

/**
 * Albums and items of the device's media (MediaStore): the first two list the image and the
 * animation albums, the last two an album's images and animations.
 */
interface PackRepository {
    suspend fun getAllPacks(): List<PackEntity>

    suspend fun getOwnedPacks(): List<PackEntity>

    suspend fun getPackStickers(packId: Long): List<StickerEntity>

    suspend fun getStickersByPackId(packId: Long): List<StickerEntity>
}
