// Stand-in for the bundled sign-in SDK's QR sign-in info screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.qrAuth.info

import android.view.View
import androidx.fragment.app.Fragment

class QrAuthInfoFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: QrAuthInfoFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun k(fragment: QrAuthInfoFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun l(fragment: QrAuthInfoFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
