// Stand-in for the bundled sign-in SDK's e-mail confirmation screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.email.confirm

import android.view.View
import androidx.fragment.app.Fragment

class EmailConfirmFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: EmailConfirmFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun k(fragment: EmailConfirmFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
