// Stand-in for the bundled sign-in SDK's about screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.about

import android.view.View
import androidx.fragment.app.Fragment

class AboutFragment : Fragment() {
    companion object {
        @JvmStatic
        fun k(fragment: AboutFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun l(fragment: AboutFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
