/*
 * Reports a cancel of a ConfirmDialog, such as a back press, as a false result and then dismisses
 * the dialog.
 */
package dialogs

import android.content.DialogInterface

class CancelListener(private val dialog: ConfirmDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        dialog.onResult(false)
        dialog.dismiss()
    }
}
