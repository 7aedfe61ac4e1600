// Stand-in for the bundled sign-in SDK's account profile screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.passport

import android.view.View
import androidx.fragment.app.Fragment

class PassportProfileFragment : Fragment() {
    companion object {
        @JvmStatic
        fun k(fragment: PassportProfileFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun m(fragment: PassportProfileFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
