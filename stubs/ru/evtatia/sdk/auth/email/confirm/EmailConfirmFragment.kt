// Stand-in for the bundled sign-in SDK's e-mail confirmation screen (not rebuilt): an empty
// fragment; its button taps, routed here by the shared click dispatchers, do nothing.
package ru.evtatia.sdk.auth.email.confirm

import android.view.View
import androidx.fragment.app.Fragment

class EmailConfirmFragment : Fragment() {

    /** A tap on one of the screen's buttons. */
    fun onButtonClick(view: View) = Unit
}
