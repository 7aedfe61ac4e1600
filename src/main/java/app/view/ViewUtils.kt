/*
 * Converts dp to pixels using the system display density, and turns view callbacks into
 * coroutines: one suspends until a global layout pass gives the view a nonzero measured size, the
 * other until the view's message queue runs a posted action.
 */
package app.view

import android.content.res.Resources
import android.view.View
import android.view.ViewTreeObserver

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Helpers for dp conversion and for suspending until a view is laid out or posted.
 */
object ViewUtils {
    fun dpToPx(dp: Int): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density
    /**
     * Truncates toward zero: 3 dp at density 2.75 is 8.25 px, which is returned as 8.
     */
    fun dpToPxInt(dp: Int): Int = (dp.toFloat() * Resources.getSystem().displayMetrics.density).toInt()

    suspend fun View.awaitLayout() : Unit = suspendCancellableCoroutine { continuation ->
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Skips passes after cancellation or resumption, because the listener can still
                // fire before it is removed.
                if (!continuation.isActive) return

                if (this@awaitLayout.measuredWidth > 0 && this@awaitLayout.measuredHeight > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    continuation.resume(Unit)
                }
            }
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)

        continuation.invokeOnCancellation {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    suspend fun View.awaitPost() : Unit = suspendCoroutine { continuation ->
        post {
            continuation.resume(Unit)
        }
    }

}
