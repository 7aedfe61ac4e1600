/*
 * Mutable, @Keep-annotated holder with a title, an optional description, a nested source and an
 * integer color id that defaults to 0.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep

@Keep
class CommunityDto {
    lateinit var title: String
    var description: String? = null
    lateinit var source: CommunitySourceSourceDto
    var colorId: Int = 0
}
