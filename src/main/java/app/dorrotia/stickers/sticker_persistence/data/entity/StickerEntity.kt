/*
 * An ObjectBox entity for one sticker that holds its file name, emojis and creation time, plus a
 * to-one link to its pack; an id of 0 marks an object not yet stored.
 */
package app.dorrotia.stickers.sticker_persistence.data.entity

import io.objectbox.annotation.Entity
import io.objectbox.BoxStore
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import io.objectbox.relation.ToOne

@Entity
data class StickerEntity(
    @Id var id: Long = 0,
    val fileName: String = "",
    val emojis: List<String> = emptyList(),
    val createdAt: java.util.Date? = null
) {
    lateinit var pack: ToOne<StickerPackEntity>

    /** The store this object was read from or put into. */
    @JvmField @Transient var __boxStore: BoxStore? = null
}
