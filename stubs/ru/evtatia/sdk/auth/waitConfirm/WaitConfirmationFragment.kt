// Stand-in for the bundled sign-in SDK's confirmation wait screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.waitConfirm

import android.view.View
import androidx.fragment.app.Fragment

class WaitConfirmationFragment : Fragment() {
    companion object {
        @JvmStatic
        fun k(fragment: WaitConfirmationFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
