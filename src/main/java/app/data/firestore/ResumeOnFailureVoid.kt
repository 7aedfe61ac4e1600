/*
 * Turns a failed Unit-returning task into Result2.Error and resumes the waiting continuation with
 * it, via the OnFailureListener callback.
 */
package app.data.firestore

import app.result2.Result2
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeOnFailureVoid(
    private val continuation: CancellableContinuation<Result2<Unit>>
): OnFailureListener {
    override fun onFailure(e: Exception)
            = Result2.Error<Unit>(e)
        .run(continuation::resume)
}
