/*
 * A single click listener serves four screens. The integer code picks a branch, and the untyped
 * target is cast to the object that branch acts on, so target and code must be paired or the cast
 * throws ClassCastException. The branches send the click into a coroutine channel, show a
 * three-page info dialog, close the auto-erase dialog, or step the erasing history back one entry.
 */
package app.common.utils

import android.view.View
import app.cropping.AutoEraseDialog
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import dialogs.PagingDialog
import erasing.ErasingFragment
import kotlinx.coroutines.channels.ProducerScope

// Shared click listener; type selects which handler runs against target.
class ClickDispatcher(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // trySend does not suspend; if the channel is closed or full, the click is dropped.
            0 -> (target as ProducerScope<View>).trySend(view)
            1 -> (target as AdjustingFragment).apply {
                PagingDialog.PagingFactory.newInstance(listOf(

                    PagingDialog.PageItem(
                        R.string.dialog_decorate_info_decorate_title,
                        R.string.dialog_decorate_info_decorate_description,
                        R.drawable.img_info_decorate
                    ),
                    PagingDialog.PageItem(
                        R.string.dialog_decorate_info_add_text_title,
                        R.string.dialog_decorate_info_add_text_description,
                        R.drawable.img_info_add_text
                    ),
                    PagingDialog.PageItem(
                        R.string.dialog_decorate_info_transform_title,
                        R.string.dialog_decorate_info_transform_description,
                        R.drawable.img_info_transformation
                    )
                )).show(parentFragmentManager, "Info")
            }
            // Reports Dismissed to the result callback first, then closes the dialog.
            2 -> (target as AutoEraseDialog).apply {
                onResult(AutoEraseDialog.AutoEraseResult.Dismissed)
                dismiss()
            }
            else -> {
                with(target as ErasingFragment) {
                    // Undo step: with insertIndex 3 it becomes 2 and history[2] is restored. At 0
                    // nothing happens, so the index never goes negative.
                    if (viewModel.insertIndex > 0) {
                        val history = viewModel.history
                        viewModel.insertIndex--
                        viewModel.setStates(history[viewModel.insertIndex])
                    }
                }
            }
        }
    }
}
