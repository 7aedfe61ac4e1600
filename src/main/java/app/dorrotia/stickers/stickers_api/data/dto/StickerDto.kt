/*
 * One sticker: image path and emojis are required, and createdAt may be absent.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep
import java.util.Date

@Keep
class StickerDto {
    var createdAt: Date? = null
    lateinit var imagePath: String
    lateinit var emojis: List<String>
}
