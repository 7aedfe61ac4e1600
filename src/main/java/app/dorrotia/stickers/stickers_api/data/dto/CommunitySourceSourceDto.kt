/*
 * Source record with a required image path and type, and an optional id and identifier.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep

@Keep
class CommunitySourceSourceDto {
    lateinit var imagePath: String
    lateinit var type: String
    val id: String? = null
    val identifier: String? = null
}
