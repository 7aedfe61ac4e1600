/*
 * Collects the activity ViewModel's pack flow only while the activity is at least STARTED. It
 * drops null states before PackDetailUiCollector renders each one, and the scope argument is not
 * used.
 */
package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

internal class ObserveViewModelLambda(
    private val activity: ZalriNixActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = activity.viewModel.pack
        val lifecycle = activity.lifecycle
        // flowWithLifecycle cancels upstream collection below STARTED and restarts it when the
        // activity returns to STARTED.
        val flowWithLifecycle = flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        flowWithLifecycle.collect(NotNullFilterCollector(PackDetailUiCollector(activity)))
    }
}
