// Stand-in for the bundled sign-in SDK's sign-in failure screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.finishing.failure

import android.view.View
import androidx.fragment.app.Fragment

class AuthFinishingFailureFragment : Fragment() {
    companion object {
        @JvmStatic
        fun k(fragment: AuthFinishingFailureFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
