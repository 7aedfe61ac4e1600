/*
 * An ObjectBox entity for a sticker pack that holds its name, identifier, tray image, local,
 * synced, public and animated flags, owner, timestamps, tags and emojis.
 */
package app.dorrotia.stickers.sticker_persistence.data.entity

import io.objectbox.annotation.Entity
import io.objectbox.BoxStore
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import io.objectbox.relation.ToMany

/**
 * Every field has a default value, so a no-argument constructor exists.
 */
@Entity
data class StickerPackEntity(
    @Id var id: Long = 0,
    val name: String = "",
    val identifier: String = "",
    val trayImageFile: String = "",
    val imageDataVersion: String = "",
    val isAvoidCache: Boolean = false,
    val isLocal: Boolean = false,
    val isSynced: Boolean = false,
    val isPublic: Boolean = false,
    val telegramLink: String? = null,
    val ownerId:String?=null,
    val createdAt: java.util.Date? = null,            // Record creation date
    val updatedAt: java.util.Date? = null,
    val isAnimated:Boolean = false,
    val tags: List<String> = emptyList(),

    val emojiSet : List<String> = emptyList(),
) {
    /**
     * A to-many relation to this pack's stickers; each sticker separately keeps a to-one pack
     * link.
     */
    lateinit var stickers: ToMany<StickerEntity>

    /** The store this object was read from or put into; relations reach their targets through it. */
    @JvmField @Transient var __boxStore: BoxStore? = null
}
