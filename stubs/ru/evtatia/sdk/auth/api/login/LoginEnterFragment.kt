// Stand-in for the bundled sign-in SDK's login entry screen (not rebuilt): the click handlers the
// merged app listeners call close the screen.
package ru.evtatia.sdk.auth.api.login

import android.view.View
import androidx.fragment.app.Fragment

class LoginEnterFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: LoginEnterFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun k(fragment: LoginEnterFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun l(fragment: LoginEnterFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
