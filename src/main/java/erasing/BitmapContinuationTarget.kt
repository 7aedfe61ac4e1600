/*
 * Bridges Glide's callbacks to a coroutine: whichever of ready or failed comes first resumes the
 * continuation, and later callbacks are ignored.
 */
package erasing

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes a suspended load with the loaded bitmap, or with null when Glide reports a failure.
 */
internal class BitmapContinuationTarget(
    private val continuation: Continuation<Bitmap?>
) : CustomTarget<Bitmap>() {

    /**
     * Guards against resuming twice, which a continuation does not allow.
     */
    private var resumed = false

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        resumeOnce(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        resumeOnce(null)
    }

    /**
     * Does not resume; clearing the target leaves the continuation as it is.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit

    private fun resumeOnce(bitmap: Bitmap?) {
        if (resumed) return
        resumed = true
        continuation.resume(bitmap)
    }
}
