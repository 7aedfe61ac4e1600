// Stand-in for the bundled sign-in SDK's phone entry screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.phone.enter

import android.view.View
import androidx.fragment.app.Fragment

class PhoneEnterFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: PhoneEnterFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun k(fragment: PhoneEnterFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun l(fragment: PhoneEnterFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun m(fragment: PhoneEnterFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
