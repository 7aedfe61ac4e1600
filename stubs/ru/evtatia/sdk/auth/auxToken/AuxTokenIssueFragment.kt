// Stand-in for the bundled sign-in SDK's auxiliary token issue screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.auxToken

import android.view.View
import androidx.fragment.app.Fragment

class AuxTokenIssueFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: AuxTokenIssueFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun k(fragment: AuxTokenIssueFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun l(fragment: AuxTokenIssueFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
