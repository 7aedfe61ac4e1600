/*
 * Handles the confirm step of sticker editing. With no layers it shows a blank-sticker dialog.
 * Otherwise, in the fragment's lifecycle scope, it renders the sticker to a bitmap, stores it in
 * the bitmap cache under a fixed key, records that key in the shared sticker session and commits
 * the session. ConfirmAction follows only when the session has no callback.
 */
package adjust

import adjust.AdjustViewModel.AdjustAction.ConfirmAction
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import dialogs.AlertDialogFragment
import extensions.strokeWidth
import kotlinx.coroutines.launch
import app.view.BitmapUtils.captureView
import app.view.ViewUtils.awaitPost

internal class SetListenersCoroutine(
    private val fragment: AdjustingFragment
) {

    suspend fun invoke(it: View) {
        val viewModel = fragment.adjustViewModel
        // The elvis applies before the comparison, so a null layer list counts as zero and also
        // shows the dialog.
        if (viewModel.layers.value?.size ?: 0 == 0) {
            AlertDialogFragment.Factory.newInstance(
                fragment.getString(R.string.dialog_crop_info_blank_sticker_title),
                fragment.getString(R.string.dialog_crop_info_blank_sticker_description)
            ).show(fragment.parentFragmentManager, null)
        } else {
            fragment.lifecycleScope.launch {
                val binding = fragment.binding
                binding.editorView.clearTouchListeners()
                val state = fragment.adjustViewModel.uiState.value
                // With an outline the outline view is captured, otherwise the plain editor
                val bitmap = if (state != null && state.strokeWidth > 0f) {
                    val outlineView = binding.outlineDrawerView
                    // Starts outline generation only when no bitmap exists yet; the join below
                    // then waits for that job.
                    if (!outlineView.hasGeneratedBitmap) {
                        fragment.adjustViewModel.uiState.value?.let { state ->
                            fragment.showOutline(state, true)
                        }
                    }
                    // Suspends on awaitPost and then on the outline job, so the capture runs after
                    // the outline work has finished.
                    outlineView.awaitPost()
                    outlineView.job?.join()
                    captureView(outlineView)
                } else {
                    binding.editorView.clearCurrentViews()
                    binding.editorView.awaitPost()
                    captureView(binding.editorView)
                }
                // The key written to the session below must match this cache key.
                fragment.bitmapCache.cache.put(
                    "decoratedBitmap",
                    bitmap
                )
                val session = fragment.sharedViewModel.stickerSession
                session.imageKey = "decoratedBitmap"
                session.commit()
                if (session.callback == null) viewModel.emitAction(ConfirmAction)
            }
        }
    }
}
