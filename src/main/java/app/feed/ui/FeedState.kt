/*
 * Immutable snapshot of feed screen state; defaults describe an empty, signed-out first page, and
 * data class copy produces each updated state. Paging uses nextPageToken, nextPageLoadOffset and
 * page; packSearch and userSearch hold search filters.
 */
package app.feed.ui

import app.dorrotia.stickers.domain.data.entity.config.AdRemoveConfig

data class FeedState(
    val showToolbar: Boolean = false,
    val category: CategoryItem? = null,
    val items: List<FeedUiItem> = listOf(),
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val nextPageToken: String? = null,
    val nextPageLoadOffset: Int = 10,
    val reloadRandomization: Int? = null,
    val packSearch: Boolean = false,
    val userSearch: Boolean = false,
    val adRemovePriceProductPrice: String? = null,
    val adRemoveConfig: AdRemoveConfig? = null,
    val signedIn: Boolean = false,
    val page: Int = 0,
    // Set by the view model from the signed-in account; null while signed out.
    val userId: String? = null,
)
