/*
 * When the dialog is cancelled, passes false to its onConfirm callback and then dismisses it.
 */
package bradalin

import android.content.DialogInterface

class RewardDialogCancelListener(private val dialog: RewardConfirmDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        dialog.onConfirm(false)
        dialog.dismiss()
    }
}
