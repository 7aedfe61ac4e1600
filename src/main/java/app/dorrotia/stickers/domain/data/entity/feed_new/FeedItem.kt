/*
 * Models sticker feed entries as a sealed hierarchy that kotlinx.serialization decodes
 * polymorphically, choosing each subclass by the class discriminator matching its SerialName. Data
 * subclasses carry packs, sections, categories, creators or banner texts, while the object
 * subclasses carry no fields.
 */
package app.dorrotia.stickers.domain.data.entity.feed_new

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class FeedItem {
    @Serializable
    @SerialName("pack")
    data class StickerPack(
        val identifier: String,
        val name: String,
        val stickers: List<Sticker> = emptyList(),
        val count: Int,
        val addPackCount: Int,
        val likes: Int,
    ) : FeedItem()

    @Serializable
    @SerialName("section")
    data class Sections(
        @SerialName("data")
        val sections: List<Section>,
    ) : FeedItem()

    @Serializable
    @SerialName("category")
    data class Categories(
        @SerialName("categories")
        val categories: List<Category>
    ) : FeedItem()

    @Serializable
    @SerialName("adsBanner")
    object AdsBanner : FeedItem()

    /**
     * Without a SerialName, its discriminator is the fully qualified class name.
     */
    @Serializable
    object Default : FeedItem()

    @Serializable
    @SerialName("search")
    object SearchItem : FeedItem()

    @Serializable
    @SerialName("newYearBanner")
    data class NewYearBanner(
        @SerialName("texts")
        val texts: Map<String, String> = emptyMap(),
        @SerialName("defaultText")
        val defaultText: String,
        @SerialName("backgroundAnimationurl")
        val backgroundAnimationUrl: String,
        @SerialName("iconUrl")
        val iconUrl: String,
    ) : FeedItem()

    @Serializable
    @SerialName("creator")
    data class Creators(
        val creators: List<Creator>,
    ) : FeedItem()
}
