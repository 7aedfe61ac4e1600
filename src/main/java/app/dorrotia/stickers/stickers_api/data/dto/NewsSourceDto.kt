/*
 * Describes a news item's source; id and identifier can only be set inside this class.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep

@Keep
class NewsSourceDto {
    var id: String? = null
        private set
    lateinit var imagePath: String
    lateinit var type: String
    var identifier: String? = null
        private set
}
