package app.localmedia

import media.Album
import media.MediaItem

/**
 * Albums and items of the device's media (MediaStore): the first two list the image and the
 * animation albums, the last two an album's images and animations.
 */
interface PackRepository {
    suspend fun getAllPacks(): List<Album>

    suspend fun getOwnedPacks(): List<Album>

    suspend fun getPackStickers(packId: Long): List<MediaItem>

    suspend fun getStickersByPackId(packId: Long): List<MediaItem>
}
