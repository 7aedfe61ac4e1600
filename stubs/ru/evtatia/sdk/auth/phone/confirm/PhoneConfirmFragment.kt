// Stand-in for the bundled sign-in SDK's phone confirmation screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.phone.confirm

import android.view.View
import androidx.fragment.app.Fragment

class PhoneConfirmFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: PhoneConfirmFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun k(fragment: PhoneConfirmFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
