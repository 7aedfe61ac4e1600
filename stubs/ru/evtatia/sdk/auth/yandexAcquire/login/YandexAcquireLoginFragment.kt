// Stand-in for the bundled sign-in SDK's account login screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.yandexAcquire.login

import android.view.View
import androidx.fragment.app.Fragment

class YandexAcquireLoginFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: YandexAcquireLoginFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
