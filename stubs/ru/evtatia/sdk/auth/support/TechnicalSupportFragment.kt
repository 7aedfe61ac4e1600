// Stand-in for the bundled sign-in SDK's technical support screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.support

import android.view.View
import androidx.fragment.app.Fragment

class TechnicalSupportFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: TechnicalSupportFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
