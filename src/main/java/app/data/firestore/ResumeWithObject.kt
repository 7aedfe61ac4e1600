/*
 * Generic success callback: resumes the continuation with Result2.Success wrapping the value,
 * unless it is already cancelled or completed.
 */
package app.data.firestore

import app.result2.Result2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeWithObject<T>(
    private val continuation: CancellableContinuation<Result2<T>>
): (T) -> Unit {
    override fun invoke(value: T) {
        if (continuation.isActive) {
            Result2.Success(value, null)
                .run(continuation::resume)
        }
    }
}
