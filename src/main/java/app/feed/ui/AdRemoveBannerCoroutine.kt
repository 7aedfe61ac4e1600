/*
 * Queries the purchase for the given id through the view model's media service and turns the
 * answer into a feed intent: it sends LoadMoreAction when the query returns null, or otherwise
 * selects that product by its productId.
 */
package app.feed.ui

import app.feed.ui.FeedAction.LoadMoreAction
import app.feed.ui.FeedAction.ProductSelectedAction
import kotlinx.coroutines.CoroutineScope

internal class AdRemoveBannerCoroutine(
    private val viewModel: FeedViewModel,
    private val id: String
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mediaService.value.queryPurchase(id)
            .let { productDetails ->
                if (productDetails == null) viewModel.sendIntent(LoadMoreAction)
                else viewModel.sendIntent(
                    ProductSelectedAction(productDetails.productId)
                )
            }
    }

}
