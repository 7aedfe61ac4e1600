// Stand-in for the bundled sign-in SDK's sign-in information dialog (not rebuilt): each click handler the merged
// app listeners call closes the dialog.
package ru.evtatia.sdk.auth.api.login

import android.view.View
import androidx.fragment.app.DialogFragment

class LoginInformationDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun k(fragment: LoginInformationDialog, view: View?) {
            fragment.dismiss()
        }
    }
}
