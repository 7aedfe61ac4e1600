/*
 * Resumes a coroutine awaiting a list-typed Result2 with Result2.Error holding the exception from
 * a failed task's OnFailureListener callback.
 */
package app.data.firestore

import app.result2.Result2
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeOnFailureList(
    private val continuation: CancellableContinuation<Result2<List<Nothing>>>
): OnFailureListener {
    override fun onFailure(e: Exception)
            = Result2.Error<List<Nothing>>(e)
        .run(continuation::resume)
}
