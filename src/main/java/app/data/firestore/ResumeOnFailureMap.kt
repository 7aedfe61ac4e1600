/*
 * Used as a task's OnFailureListener where a string-keyed map is awaited; the failure exception
 * becomes Result2.Error and resumes the continuation.
 */
package app.data.firestore

import app.result2.Result2
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeOnFailureMap(
    private val continuation: CancellableContinuation<Result2<Map<String, Any>>>
): OnFailureListener {
    override fun onFailure(e: Exception)
            = Result2.Error<Map<String, Any>>(e)
        .run(continuation::resume)
}
