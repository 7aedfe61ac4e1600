/*
 * Closed set of feed screen actions, so a when over FeedAction can be exhaustive without an else
 * branch. Parameterless actions are singleton objects.
 */
package app.feed.ui

sealed interface FeedAction {
    object RefreshAction : FeedAction
    object LoadMoreAction : FeedAction
    object BackAction : FeedAction
    object DismissAction : FeedAction

    /**
     * Payload actions are plain classes, so two instances with equal fields are still unequal.
     */
    class ProductSelectedAction(val productId: String) : FeedAction
    class CategorySelectedAction(val categoryId: String) : FeedAction
    class SearchToggleAction(val showPacks: Boolean, val showUsers: Boolean) : FeedAction
    class ItemEditAction(val id: String, val name: String, val position: Int) : FeedAction
    class SearchToggleStateAction(val showPacks: Boolean, val showUsers: Boolean) : FeedAction
    class UserSelectedAction(val userId: String, val username: String, val avatarUrl: String?) : FeedAction
}
