// Stand-in for the bundled sign-in SDK's nickname screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.nickname

import android.view.View
import androidx.fragment.app.Fragment

class NicknameFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: NicknameFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
