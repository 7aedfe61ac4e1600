/*
 * Converts a raw map entry into a FeedNew by turning it into JSON text and decoding that with the
 * sticker mapper's json.
 */
package repository

import app.dorrotia.stickers.domain.data.entity.feed_new.FeedNew
import mapping.sticker.StickerMapper
import org.json.JSONObject

/** Mapper [Map] to [FeedNew] */
class FeedNewMapper(private val mapper: StickerMapper) : (Map<*, *>) -> FeedNew {
    override fun invoke(entry: Map<*, *>): FeedNew {
        // The map must be rebuilt as JSON text first, because the decoder below reads only a
        // string.
        val fromJson = JSONObject(entry).toString()
        return mapper.json.decodeFromString(FeedNew.serializer(), fromJson)
    }
}
