/*
 * Mutable Firestore-mapped decoration pack with a name, an icon path, its list of items and an
 * isNew flag that defaults to false.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep
import com.google.firebase.firestore.DocumentId

@Keep
class DecorationPackDto {

    /**
     * Firestore fills this from the document's ID rather than from a field in the document's data.
     */
    @DocumentId
    lateinit var id: String

    lateinit var name: String
    lateinit var items: List<DecorationItemDto>
    lateinit var iconPath: String

    var isNew: Boolean = false
}
