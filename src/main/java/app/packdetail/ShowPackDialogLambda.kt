/*
 * Opens a StickerViewDialog for the given sticker, with its actions routed to a UiEventHandler for
 * the activity. The dialog is handed to UiExtensions.dismissOnDestroy with the activity before it
 * is shown.
 */
package app.packdetail

import android.app.Dialog
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.common.utils.UiExtensions
import dialogs.StickerViewDialog

internal class ShowPackDialogLambda(private val activity: PackDetailActivity) : Function1<Sticker2, Unit> {
    override fun invoke(p1: Sticker2) {
        val sticker = p1

        val onAction = UiEventHandler(activity)

        val dialog: Dialog = StickerViewDialog(
            activity = activity,
            stickerId = sticker.stickerId,
            imageUrl = sticker.imageUrl,
            onAction = onAction
        )
        UiExtensions.dismissOnDestroy(dialog, activity)
        dialog.show()
    }
}
