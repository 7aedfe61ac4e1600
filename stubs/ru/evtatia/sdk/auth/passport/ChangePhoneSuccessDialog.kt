// Stand-in for the bundled sign-in SDK's phone changed dialog (not rebuilt): each click handler the merged
// app listeners call closes the dialog.
package ru.evtatia.sdk.auth.passport

import android.view.View
import androidx.fragment.app.DialogFragment

class ChangePhoneSuccessDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun k(fragment: ChangePhoneSuccessDialog, view: View?) {
            fragment.dismiss()
        }
    }
}
