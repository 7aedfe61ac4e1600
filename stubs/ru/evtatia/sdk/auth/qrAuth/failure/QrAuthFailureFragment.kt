// Stand-in for the bundled sign-in SDK's QR sign-in failure screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.qrAuth.failure

import android.view.View
import androidx.fragment.app.Fragment

class QrAuthFailureFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: QrAuthFailureFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
