// Stand-in for the bundled sign-in SDK's e-mail changed dialog (not rebuilt): each click handler the merged
// app listeners call closes the dialog.
package ru.evtatia.sdk.auth.passport

import android.view.View
import androidx.fragment.app.DialogFragment

class ChangeEmailSuccessDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun k(fragment: ChangeEmailSuccessDialog, view: View?) {
            fragment.dismiss()
        }
    }
}
