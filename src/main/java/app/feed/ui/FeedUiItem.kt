package app.feed.ui

/**
 * Closed set of feed rows, so a when over it needs no else branch.
 */
sealed interface FeedUiItem {
    // todo move
    data class Categories(val categories: List<CategoryItem>) : FeedUiItem

    data class Creators(val creators: List<CreatorItem>) : FeedUiItem

    data class UserCredits(val amount: Int, val showTooltip: Boolean, val forNewUser: Boolean) : FeedUiItem

    data class Search(val showTooltip: Boolean = false) : FeedUiItem

    // todo move
    data class NewYearBanner(
        val texts: Map<String, String>,
        val defaultText: String,
        val backgroundAnimationUrl: String,
        val iconUrl: String,
    ) : FeedUiItem

    object Footer : FeedUiItem

    /**
     * maxCount defaults to 30 because the mapper never sets it.
     */
    data class StickerPack(
        val id: String,
        val name: String,
        val count: Int,
        val maxCount: Int = 30,
        val likes: Int,
        val adds: Int,
        // todo types
        val stickers: List<String>,
    ) : FeedUiItem

    /**
     * todo refactor to dedicated item
     *
     * Emulates loading item. Feed ads banners are mapped to it.
     */
    object Loading : FeedUiItem

    /**
     * current may name an id that is not in sections, in which case no chip shows as selected.
     */
    data class Sections(val sections: List<SectionItem>, val current: String?) : FeedUiItem
}
