/*
 * Sets a ClickDispatcher over this producer as the view's click listener, and clears it once the
 * channel closes.
 */
package app.common.utils

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Unit>.viewClicks(view: View) {
    view.setOnClickListener(ClickDispatcher(this, 0))
    awaitClose {
        view.setOnClickListener(null)
    }
}
