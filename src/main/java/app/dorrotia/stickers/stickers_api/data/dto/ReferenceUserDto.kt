/*
 * Holds a referenced user's name and photo paths, all nullable and settable only inside this
 * class.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep

@Keep
class ReferenceUserDto {
    var username: String? = null
        private set
    var profilePhotoPath: String? = null
        private set
    var coverPhotoPath: String? = null
        private set
}
