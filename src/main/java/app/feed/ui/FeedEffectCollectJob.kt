/*
 * Suspending job that collects the view model's intent flow, forwarding each emitted FeedAction to
 * a FeedEffectCollector built from the context and nine callbacks it holds. The callbacks pass
 * through unchanged, so the job only joins the flow to the collector. It takes the shape of a
 * function of a CoroutineScope so it can be handed to code expecting that signature.
 */
package app.feed.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope

 internal class FeedEffectCollectJob(
    private val viewModel: FeedViewModel,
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
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // collect suspends this coroutine until the flow completes or the coroutine is cancelled,
        // and one collector instance handles every action in emission order.
        viewModel.intentFlow.collect(
            FeedEffectCollector(
                context = context,
                onSearchToggleState = onSearchToggleState,
                onItemEdit = onItemEdit,
                onUserSelected = onUserSelected,
                onProductSelected = onProductSelected,
                onDismiss = onDismiss,
                onCategorySelected = onCategorySelected,
                onRefresh = onRefresh,
                onSearchToggle = onSearchToggle,
                onBack = onBack,
            )
        )
    }
}
