/*
 * Dialog callback that, once confirmed, asks the activity's view model to remove the whole pack.
 * Declining does nothing.
 */
package zalrinix

import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import kotlinx.coroutines.launch

internal class ZalriNixRefreshHandler(
    private val activity: ZalriNixActivity
) : (@ParameterName(name = "isConfirmed") Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        if (isConfirmed) {
            val viewModel = activity.viewModel
            // The removal is launched in the view model's coroutine scope, so it follows the view
            // model's lifetime.
            viewModel.viewModelScope.launch {
                viewModel.removePackConfirmed()
            }
        }
    }
}
