/*
 * Fetches the active decoration packs sorted by ascending sort value and suspends until Firestore
 * answers, resuming with the list plus its QuerySnapshot or, on failure, through
 * ResumeOnFailureList.
 */
package app.stickers.api

import app.data.firestore.ResumeOnFailureList
import app.result2.Result2
import app.dorrotia.stickers.stickers_api.data.dto.DecorationPackDto
import com.google.firebase.firestore.Query
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun StickersFirebaseApiService.getDecorations(): Result2<List<DecorationPackDto>> {
    val task = firestore.collection("decorations")
        .whereEqualTo("active", true)
        .orderBy("sort", Query.Direction.ASCENDING)
        .get()
    // The task is started before suspending, and listeners attached afterwards still fire if it
    // has already completed.
    return suspendCancellableCoroutine { cont ->
        task.addOnSuccessListener { snapshot ->
            if (cont.isActive) {
                val result =
                    snapshot.toObjects(DecorationPackDto::class.java)
                cont.resume(Result2.Success(result, snapshot))
            }
        }
        task.addOnFailureListener(ResumeOnFailureList(cont))
    }
}
