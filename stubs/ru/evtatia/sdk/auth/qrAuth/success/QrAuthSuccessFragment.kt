// Stand-in for the bundled sign-in SDK's QR sign-in success screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.qrAuth.success

import android.view.View
import androidx.fragment.app.Fragment

class QrAuthSuccessFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: QrAuthSuccessFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
