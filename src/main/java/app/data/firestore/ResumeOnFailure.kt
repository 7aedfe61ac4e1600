/*
 * Failure listener for a Tasks call awaited in a suspending function: it wraps the reported
 * exception in Result2.Error and resumes the coroutine.
 */
package app.data.firestore

import app.result2.Result2
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeOnFailure(
    private val continuation: CancellableContinuation<Result2<Nothing>>
): OnFailureListener {
    override fun onFailure(e: Exception)
            = Result2.Error<Nothing>(e)
        .run(continuation::resume)
}
