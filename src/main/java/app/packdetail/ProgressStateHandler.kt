/*
 * Reflects a download progress state in the activity's progress popup. The popup is hidden for
 * Idle and shown for any other state, and a Progress state also sets its message and value.
 */
package app.packdetail

import androidx.core.view.isVisible
import app.dorrotia.stickers.R
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailProgressState

internal class ProgressStateHandler(private val activity: PackDetailActivity) : Function1<PackDetailProgressState, Unit> {
    override fun invoke(p1: PackDetailProgressState) {
        val currentState = p1

        val progressPopup = activity.binding.progressPopup
        // This compares against the Idle singleton, so any other state makes the popup visible,
        // even one that carries no progress value.
        progressPopup.isVisible = currentState != PackDetailProgressState.Idle.INSTANCE

        // Only Progress updates the message and progress; other non-Idle states keep whatever
        // was set last.
        if (currentState is PackDetailProgressState.Progress) {
            progressPopup.bringToFront()
            progressPopup.setMessage(R.string.dialog_pack_download_label_message)
            progressPopup.setProgress(currentState.value)
        }
    }
}
