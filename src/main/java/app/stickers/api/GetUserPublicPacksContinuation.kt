/*
 * Returns every sticker pack whose referenceUserId equals userId, with no ordering or page limit,
 * suspending until Firestore answers and passing failures to ResumeOnFailureList.
 */
package app.stickers.api

import app.data.firestore.ResumeOnFailureList
import app.result2.Result2
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackDto
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun StickersFirebaseApiService.getUserPublicPacks(userId: String): Result2<List<StickerPackDto>> {
    val query = firestore.collection("sticker-packs")
        .whereEqualTo("referenceUserId", userId)
        .get()
    return suspendCancellableCoroutine { cont ->
        query.addOnSuccessListener { snapshot ->
            if (cont.isActive) {
                val result = snapshot.toObjects(StickerPackDto::class.java)
                cont.resume(Result2.Success(result, snapshot))
            }
        }
        query.addOnFailureListener(ResumeOnFailureList(cont))
    }
}
