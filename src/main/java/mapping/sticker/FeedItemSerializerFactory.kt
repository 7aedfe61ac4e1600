package mapping.sticker

import app.dorrotia.stickers.domain.data.entity.feed_new.FeedItem
import kotlinx.serialization.DeserializationStrategy

// Default deserializer for FeedItem: any unregistered type is read as DefaultItem.
object FeedItemSerializerFactory : Function1<String?, DeserializationStrategy<FeedItem>> {
    /**
     * The type string is ignored; every unregistered value, null included, decodes as DefaultItem.
     */
    override fun invoke(type: String?): DeserializationStrategy<FeedItem> {
        return FeedItem.Default.serializer()
    }
}
