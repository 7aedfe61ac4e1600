/*
 * When the dialog is cancelled, reports Dismissed through the dialog's onResult and then dismisses
 * the dialog.
 */
package app.cropping

import android.content.DialogInterface

internal class DialogCancelListener(
    private val dialog: AutoEraseDialog
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        this.dialog.onResult(AutoEraseDialog.AutoEraseResult.Dismissed)
        this.dialog.dismiss()
    }
}
