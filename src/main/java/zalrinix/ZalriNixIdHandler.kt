/*
 * Dialog callback that, once confirmed, asks the activity's view model to remove the sticker with
 * the stored id. A declined answer does nothing.
 */
package zalrinix

import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import kotlinx.coroutines.launch

internal class ZalriNixIdHandler(
    private val activity: ZalriNixActivity,
    private val id: Long
) : (@ParameterName(name = "isConfirmed") Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        if (isConfirmed) {
            val viewModel = activity.viewModel
            // The removal runs in the view model's coroutine scope, which ties it to the view
            // model's lifetime.
            viewModel.viewModelScope.launch {
                viewModel.removeStickerConfirmed(id)
            }
        }
    }
}
