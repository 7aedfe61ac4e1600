/*
 * Success callback for a Firebase Storage upload that hands the TaskSnapshot to the waiting
 * coroutine as Result2.Success.
 */
package app.data.firestore

import app.result2.Result2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeWithUser(
    private val continuation: CancellableContinuation<Result2<com.google.firebase.storage.UploadTask.TaskSnapshot>>
): (com.google.firebase.storage.UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(value: com.google.firebase.storage.UploadTask.TaskSnapshot) {
        // Resumes with the com.google.firebase.storage.UploadTask.TaskSnapshot value as Result2.Success, only if b() is true.
        if (continuation.isActive) {
            // Runs only while the continuation is active, so a cancelled or already-resumed caller
            // is left untouched.
            Result2.Success(value, null)
                .run(continuation::resume)
        }
    }
}
