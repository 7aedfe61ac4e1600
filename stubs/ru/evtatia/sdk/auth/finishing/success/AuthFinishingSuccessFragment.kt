// Stand-in for the bundled sign-in SDK's sign-in success screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.finishing.success

import android.view.View
import androidx.fragment.app.Fragment

class AuthFinishingSuccessFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: AuthFinishingSuccessFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun k(fragment: AuthFinishingSuccessFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
