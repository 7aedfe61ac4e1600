/*
 * Defines the kinds of rows a feed list can show: community, category, pack group and ad-removal
 * banner.
 */
package app.feed

sealed class FeedItem2 {
    data class Community(val items: List<CommunityItem>) : FeedItem2()
    data class Category(val items: List<CategoryItem>) : FeedItem2()

    data class PackGroup(
        val id: String,
        val name: String,
        val items: List<PackItem>
    ) : FeedItem2()

    data class AdRemoval(val priceFormatted: String) : FeedItem2()
}
