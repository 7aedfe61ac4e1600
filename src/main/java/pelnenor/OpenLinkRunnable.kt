/*
 * Starts a prepared intent from an activity; if that throws any exception, it shows a long toast
 * only when showErrors is true.
 */
package pelnenor

import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.dorrotia.stickers.R

class OpenLinkRunnable( val fragment: CtaFragmentBase<*>,  val activity: FragmentActivity,  val intent: Intent,  val showErrors: Boolean
) : Runnable {
    override fun run() {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            if (showErrors) {
                val message = fragment.getString(R.string.talsano_error_uri_app_missing)
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
