/*
 * Holds one sticker pack as an immutable value: its identity, tray image, stickers, tags, emoji
 * set, timestamps and its local, synced, public and animated flags. The shorter constructor builds
 * the same pack with id 0, and changes are made by copying.
 */
package tallelio

import java.util.Date

/**
 * Equality, hashCode and copy cover every property here, id and the stickers list included, so
 * packs that differ only in id are unequal.
 */
data class LocalStickerPack
constructor(
    val id: Long,
    val name: String,
    val ownerId: String?,
    val identifier: String,
    val trayImageFileName: String,
    val imageDataVersion: String,
    val avoidCache: Boolean,
    val isLocal: Boolean,
    val isSynced: Boolean,
    val isPublic: Boolean,
    val stickers: List<LocalSticker>,
    val tags: List<String>,
    val telegramLink: String?,
    val emojiSet: List<String>,
    val createdAt: Date?,
    val updatedAt: Date?,
    val animated: Boolean,
) {
    // Takes every property except id, in the primary constructor's order, and passes them through
    // unchanged with id set to 0.
    constructor(
        name: String,
        ownerId: String?,
        identifier: String,
        trayImageFileName: String,
        imageDataVersion: String,
        avoidCache: Boolean,
        isLocal: Boolean,
        isSynced: Boolean,
        isPublic: Boolean,
        stickers: List<LocalSticker>,
        tags: List<String>,
        telegramLink: String?,
        emojiSet: List<String>,
        createdAt: Date?,
        updatedAt: Date?,
        animated: Boolean,
    ) : this(
        id = 0,
        name = name,
        ownerId = ownerId,
        identifier = identifier,
        trayImageFileName = trayImageFileName,
        imageDataVersion = imageDataVersion,
        avoidCache = avoidCache,
        isLocal = isLocal,
        isSynced = isSynced,
        isPublic = isPublic,
        stickers = stickers,
        tags = tags,
        telegramLink = telegramLink,
        emojiSet = emojiSet,
        createdAt = createdAt,
        updatedAt = updatedAt,
        animated = animated,
    )
}
