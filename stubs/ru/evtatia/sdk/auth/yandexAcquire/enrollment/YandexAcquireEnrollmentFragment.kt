// Stand-in for the bundled sign-in SDK's account enrollment screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.yandexAcquire.enrollment

import android.view.View
import androidx.fragment.app.Fragment

class YandexAcquireEnrollmentFragment : Fragment() {
    companion object {
        @JvmStatic
        fun k(fragment: YandexAcquireEnrollmentFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun l(fragment: YandexAcquireEnrollmentFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
