// Stand-in for the bundled sign-in SDK's identification info screen (not rebuilt): the click handler
// the merged app listener calls closes the screen.
package ru.evtatia.sdk.auth.identification.info

import android.view.View
import androidx.fragment.app.Fragment

class IdentificationInfoFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: IdentificationInfoFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
