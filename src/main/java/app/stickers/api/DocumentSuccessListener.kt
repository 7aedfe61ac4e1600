/*
 * Serves as a Firestore success callback that resumes a suspended coroutine with the document
 * converted to type, or with an Error when toObject yields null.
 */
package app.stickers.api

import app.result2.Result2
import com.google.firebase.firestore.DocumentSnapshot
import errors.MessageException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class DocumentSuccessListener<T : Any>(
    private val cont: CancellableContinuation<Result2<T>>,
    private val type: Class<T>
) : (DocumentSnapshot) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot) {
        // Does nothing once the coroutine is cancelled or already resumed.
        if (cont.isActive) {
            val item = snapshot.toObject(type)

            if (item != null) {
                cont.resume(Result2.Success(item, snapshot))
            } else {
                cont.resume(Result2.Error(MessageException("Object with id=" + snapshot.id + " not found")))
            }
        }
    }
}
