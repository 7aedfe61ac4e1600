// Stand-in for the bundled sign-in SDK's phone selection screen (not rebuilt): the click handlers
// the merged app listeners call close the screen.
package ru.evtatia.sdk.auth.phone.select

import android.view.View
import androidx.fragment.app.Fragment

class PhoneSelectFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: PhoneSelectFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun k(fragment: PhoneSelectFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
