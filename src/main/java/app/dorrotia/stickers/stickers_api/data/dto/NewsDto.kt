/*
 * Holds one news item; reading title or source before assignment throws.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep

@Keep
class NewsDto {
    var description: String? = null
    var colorId: Int = 0
    lateinit var title: String
    lateinit var source: NewsSourceDto
}
