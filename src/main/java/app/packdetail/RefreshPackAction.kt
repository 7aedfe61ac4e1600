/*
 * Refresh callback that launches RefreshDataCoroutine in the view model's scope, so the work is
 * cancelled when the view model is cleared.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RefreshPackAction(
    private val activity: PackDetailActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            viewModel.viewModelScope.launch {
                RefreshDataCoroutine(viewModel).run(this)
            }
        }
    }
}
