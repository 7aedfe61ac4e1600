/*
 * Turns each FeedAction from the view model's intent flow into a call on the matching callback,
 * unpacking the action's fields as arguments. FeedEffectCollectJob builds it and passes it to
 * collect. The two toggle actions carry the same pair of flags, packs first and then users, but
 * reach different callbacks. Load-more alone calls no callback.
 */
package app.feed.ui

import android.content.Context
import app.common.utils.showGeneralError
import kotlinx.coroutines.flow.FlowCollector

 internal class FeedEffectCollector(
    private val context: Context,
    private val onSearchToggleState: (Boolean, Boolean) -> Unit,
    private val onItemEdit: (String, String, Int) -> Unit,
    private val onUserSelected: (String, String, String?) -> Unit,
    private val onProductSelected: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val onCategorySelected: (String) -> Unit,
    private val onRefresh: () -> Unit,
    private val onSearchToggle: (Boolean, Boolean) -> Unit,
    private val onBack: () -> Unit,
) : FlowCollector<FeedAction> {

    override suspend fun emit(value: FeedAction) {
        // Object actions such as DismissAction are matched by equality and carry no data, while
        // the is-branches read fields from data-carrying subclasses.
        when (value) {
            // Load-more only shows the shared general error message using the held context.
            FeedAction.LoadMoreAction -> showGeneralError(context)
            is FeedAction.SearchToggleStateAction -> onSearchToggleState(
                value.showPacks,
                value.showUsers
            )

            is FeedAction.ItemEditAction -> onItemEdit(
                value.id,
                value.name,
                value.position,
            )

            is FeedAction.UserSelectedAction -> onUserSelected(
                value.userId,
                value.username,
                value.avatarUrl,
            )

            is FeedAction.ProductSelectedAction -> onProductSelected(value.productId)

            FeedAction.DismissAction -> onDismiss()
            is FeedAction.CategorySelectedAction -> onCategorySelected(value.categoryId)
            FeedAction.RefreshAction -> onRefresh()
            is FeedAction.SearchToggleAction -> onSearchToggle(value.showPacks, value.showUsers)
            FeedAction.BackAction -> onBack()
        }
    }
}
