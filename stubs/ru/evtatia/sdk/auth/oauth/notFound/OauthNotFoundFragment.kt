// Stand-in for the bundled sign-in SDK's OAuth account-not-found screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.oauth.notFound

import android.view.View
import androidx.fragment.app.Fragment

class OauthNotFoundFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: OauthNotFoundFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun k(fragment: OauthNotFoundFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
