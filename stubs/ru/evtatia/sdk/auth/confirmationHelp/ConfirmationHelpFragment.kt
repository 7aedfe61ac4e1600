// Stand-in for the bundled sign-in SDK's confirmation help screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.confirmationHelp

import android.view.View
import androidx.fragment.app.Fragment

class ConfirmationHelpFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: ConfirmationHelpFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
