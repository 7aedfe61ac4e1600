/*
 * Pairs a list of sticker packs with an untyped cursor that may be null.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep

@Keep
class StickerPackPageDto(val packs: List<StickerPackDto>, val cursor: Any?)
