/*
 * Mutable holder for one decoration image path, with a premium flag that defaults to false.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep

@Keep
class DecorationItemDto {
    lateinit var imagePath: String
    var isPremium: Boolean = false
}
