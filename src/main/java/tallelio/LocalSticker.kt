/*
 * Holds one sticker's image file name, emojis and creation time; the shorter constructor fills id
 * with 0.
 */
package tallelio

import java.util.Date

data class LocalSticker
constructor(
    val id: Long,
    val imageFileName: String,
    val emojis: List<String>,
    val createdAt: Date?,
) {
    constructor(imageFileName: String, emojis: List<String>,createdAt: Date?) : this(
        id = 0,
        imageFileName = imageFileName,
        emojis = emojis,
        createdAt = createdAt,
    )
}
