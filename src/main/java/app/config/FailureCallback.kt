/*
 * Task failure listener that receives each exception and discards it without action.
 */
package app.config

import com.google.android.gms.tasks.OnFailureListener

class FailureCallback : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Failures are ignored.
    }
}
