/*
 * On an upload task's failure, resumes the coroutine awaiting a Result2 of UploadTask.TaskSnapshot
 * with Result2.Error carrying the exception Firebase Storage reported.
 */
package app.data.firestore

import app.result2.Result2
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeOnFailureUser(
    private val continuation: CancellableContinuation<Result2<com.google.firebase.storage.UploadTask.TaskSnapshot>>
): OnFailureListener {
    override fun onFailure(e: Exception)
            = Result2.Error<com.google.firebase.storage.UploadTask.TaskSnapshot>(e)
        .run(continuation::resume)
}
