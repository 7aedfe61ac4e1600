/*
 * Mirrors a sticker pack record read through Firestore, with pack metadata, nested stickers and an
 * optional embedded user.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep
import java.util.Date
import com.google.firebase.firestore.DocumentId

@Keep
class StickerPackDto {
    /**
     * Firestore fills this with the document's own id when the pack is read, not from a stored
     * field.
     */
    @field:DocumentId
    lateinit var id: String
    var createdAt: Date? = null
    var updatedAt: Date? = null
    lateinit var identifier: String
    lateinit var name: String
    lateinit var trayImagePath: String
    lateinit var stickersArchivePath: String
    lateinit var stickers: List<StickerDto>
    var referenceId: String? = null
        private set
    var referenceUserId: String? = null
        private set
    var referenceUser: ReferenceUserDto? = null
        private set
    lateinit var imageDataVersion: String
    var avoidCache = false
    var animated = false
    /**
     * Tags and groups default to empty lists, so packs that lack them still yield non-null lists.
     */
    var tags: List<String> = listOf()
    var groups: List<String> = listOf()
    /**
     * These counters stay null when absent, which keeps missing data apart from zero.
     */
    var viewsCount: Int? = null
        private set
    var addPackCount: Int? = null
        private set
    var colorId: Int? = null
    var locale: String? = null
    var country: String? = null
    var telegramPackUrl: String? = null
        private set
    var likes: Int? = null
        private set
    var isPublic: Boolean = false
}
