/*
 * Reads one user document and converts it to T, which must be reified because its class is needed
 * at runtime; the success path matches DocumentSuccessListener, and failures go to
 * ResumeOnFailure.
 */
package app.stickers.api

import app.data.firestore.ResumeOnFailure
import app.result2.Result2
import errors.MessageException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend inline fun <reified T : Any> StickersFirebaseApiService.getPublicUser(userId: String): Result2<T> {
    val task = userDocument(userId).get()
    return suspendCancellableCoroutine { cont ->
        task.addOnSuccessListener { snapshot ->
            if (cont.isActive) {
                val item = snapshot.toObject(T::class.java)

                // A missing document makes toObject return null, which becomes an Error naming the
                // id.
                if (item != null) {
                    cont.resume(Result2.Success(item, snapshot))
                } else {
                    cont.resume(Result2.Error(MessageException("Object with id=" + snapshot.id + " not found")))
                }
            }
        }
        task.addOnFailureListener(ResumeOnFailure(cont))
    }
}
