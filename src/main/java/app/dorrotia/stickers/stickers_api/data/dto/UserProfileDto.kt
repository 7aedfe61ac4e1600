/*
 * Holds a user's profile; Firestore fills id from the document id rather than from a stored field.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep
import com.google.firebase.firestore.DocumentId

@Keep
class UserProfileDto(
    @JvmField val username: String? = null,
    @JvmField val profilePhotoPath: String? = null,
    @JvmField val coverPhotoPath: String? = null,
    @JvmField val bio: String = "",
    @JvmField val instagramUsername: String? = null,
    @JvmField val webLink: String? = null,
    @JvmField val followers: List<String> = listOf(),
    @JvmField val following: List<String> = listOf(),
    @JvmField val isAdsFree: Boolean = false,
    @JvmField val likedPacks: List<String> = listOf(),
    @JvmField val credits: Int = 0,
) {
    @field:DocumentId
    lateinit var id: String
}
