/*
 * Reports a failed task to a suspended coroutine by resuming its continuation with Result2.Error
 * built from the callback's exception.
 */
package app.data.firestore

import app.result2.Result2
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeOnFailureObject(
    private val continuation: CancellableContinuation<Result2<Nothing>>
): OnFailureListener {
    override fun onFailure(e: Exception)
            = Result2.Error<Nothing>(e)
        .run(continuation::resume)
}
