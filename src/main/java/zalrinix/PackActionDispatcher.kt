/*
 * Forwards a choice made in the create-sticker bottom sheet to the activity's view model as a
 * numbered dialog action. The dispatcher is a stateless Serializable object, so it can be kept
 * wherever a serializable callback is required.
 */
package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import app.mediapicker.CreateStickerBottomSheetFragment

internal object PackActionDispatcher : (ZalriNixActivity, CreateStickerBottomSheetFragment.Result) -> Unit, java.io.Serializable {
    override fun invoke(activity: ZalriNixActivity, result: CreateStickerBottomSheetFragment.Result) {
        // The view model receives the action's position in the enum, counted from 1.
        when (result.ordinal) {
            // For example, the first enum constant (ordinal 0) becomes action 1. Ordinals above 5
            // match no branch and are ignored.
            0 -> activity.viewModel.onDialogAction(1)
            1 -> activity.viewModel.onDialogAction(2)
            2 -> activity.viewModel.onDialogAction(3)
            3 -> activity.viewModel.onDialogAction(4)
            4 -> activity.viewModel.onDialogAction(5)
            5 -> activity.viewModel.onDialogAction(6)
        }
    }
}
