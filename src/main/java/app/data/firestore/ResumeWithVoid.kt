/*
 * Success callback for a Void task: ignores the Void? argument and resumes an active continuation
 * with Result2.Success of Unit.
 */
package app.data.firestore

import app.result2.Result2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeWithVoid(
    private val continuation: CancellableContinuation<Result2<Unit>>
): (Void?) -> Unit {
    override fun invoke(result: Void?) {
        if (continuation.isActive) {
            Result2.Success(Unit, null)
                .run(continuation::resume)
        }
    }
}
