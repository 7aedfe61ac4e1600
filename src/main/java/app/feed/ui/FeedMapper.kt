/*
 * Converts a fetched FeedNew into the FeedUiItem list the feed shows, and supplies helpers that
 * each return a copied FeedState with one kind of item changed. Image and avatar paths become URLs
 * by joining baseUrl and the path with a slash. The chosen section id is held in the Sections
 * item: toUiItems takes it from the caller, and currentSectionId and findCurrentSection read it
 * back from the state.
 */
package app.feed.ui

import app.dorrotia.stickers.domain.data.entity.feed_new.Category
import app.dorrotia.stickers.domain.data.entity.feed_new.FeedItem
import app.dorrotia.stickers.domain.data.entity.feed_new.FeedNew

/**
 * Searches the last Sections item for the section whose id equals currentSectionId. It returns
 * null when the state has no Sections item or no section matches.
 */
internal fun FeedState.findCurrentSection(): SectionItem? {
    return items.filterIsInstance<FeedUiItem.Sections>().lastOrNull()
        ?.sections?.find { it.id == currentSectionId }
}

/**
 * Reads the current id from the first Sections item, or gives null when the state has none.
 */
internal val FeedState.currentSectionId: String?
    get() = items.filterIsInstance<FeedUiItem.Sections>().firstOrNull()
        ?.current

/**
 * Items are mapped in their original order. Only Default records are dropped, so the output can be
 * shorter than records.
 */
internal fun FeedNew.toUiItems(
    baseUrl: String,
    followingCreators: List<String>,
    currentSectionId: String?,
): List<FeedUiItem> = records
    .filter { it !is FeedItem.Default }
    .map { item ->
        when (item) {
            // Default records were removed by the filter above, so this branch cannot be reached.
            // It is here only so the when covers every case.
            FeedItem.Default -> throw RuntimeException("Unsupported type=$item")
            is FeedItem.Categories -> FeedUiItem.Categories(
                categories = item.categories.map { category ->
                    category.toCategoryItem(baseUrl)
                },
            )
            is FeedItem.StickerPack -> FeedUiItem.StickerPack(
                id = item.identifier,
                name = item.name,
                count = item.count,
                likes = item.likes,
                adds = item.addPackCount,
                stickers = item.stickers.map { "$baseUrl/${it.imagePath}" },
            )
            is FeedItem.Creators -> FeedUiItem.Creators(
                creators = item.creators.map { c ->
                    CreatorItem(
                        id = c.userId,
                        username = c.username,
                        profilePhotoUrl = "$baseUrl/${c.userAvatarUrl}",
                        coverPhotoUrl = "$baseUrl/${c.coverPhotoUrl}",
                        following = c.userId in followingCreators,
                        loading = false,
                    )
                },
            )
            is FeedItem.NewYearBanner -> FeedUiItem.NewYearBanner(
                texts = item.texts,
                defaultText = item.defaultText,
                backgroundAnimationUrl = item.backgroundAnimationUrl,
                iconUrl = item.iconUrl,
            )
            // Ad banners have no UI item of their own, so each one is shown as a Loading
            // placeholder.
            FeedItem.AdsBanner -> FeedUiItem.Loading
            is FeedItem.Sections -> {
                // Only the id, the names and the auth flag are copied into the UI model.
                val sections = item.sections.map {
                    SectionItem(
                        id = it.id,
                        defaultName = it.defaultName,
                        names = it.names,
                        requiresAuth = it.requiresAuth,
                    )
                }
                // A non-null caller id wins even if no section has that id. Otherwise the first
                // section is used, and an empty section list makes first() throw
                // NoSuchElementException.
                FeedUiItem.Sections(
                    sections = sections,
                    current = currentSectionId ?: item.sections.first().id,
                )
            }
            is FeedItem.SearchItem -> FeedUiItem.Search()
        }
    }

/**
 * The image URL is the base and the path joined by a slash, for example "base" and "img/a.png"
 * give "base/img/a.png".
 */
internal fun Category.toCategoryItem(baseUrl: String) = CategoryItem(
    id = id,
    names = names,
    defaultName = defaultName,
    imageUrl = "$baseUrl/$imagePath",
    color = color,
)

/**
 * Condition for to-click on [FeedUiItem.UserCredits] tooltip to be show
 */
internal fun FeedState.withCreditsState(showTooltip: Boolean, forNewUser: Boolean) =
    this.copy(items = items.map { item ->
        if (item is FeedUiItem.UserCredits) item.copy(
            showTooltip = showTooltip,
            forNewUser = forNewUser,
        ) else item
    })

/**
 * Only Search items get the new tooltip flag. All other items are kept unchanged.
 */
internal fun FeedState.withSearchTooltip(showTooltip: Boolean) = copy(
    items = items.map { if (it is FeedUiItem.Search) it.copy(showTooltip = showTooltip) else it },
)

/**
 * Only creators whose id equals userId are copied. A null following keeps their current follow
 * flag, so ("u1", true, null) marks u1 as loading and leaves its follow state as it was.
 */
internal fun FeedState.withCreatorFollow(userId: String, loading: Boolean, following: Boolean?) =
    this.copy(items = items.map { item ->
        if (item is FeedUiItem.Creators) item.copy(
            creators = item.creators.map { creator ->
                creator.takeIf { creator.id != userId } ?: creator.copy(
                    loading = loading,
                    following = following ?: creator.following,
                )
            },
        ) else item
    })
