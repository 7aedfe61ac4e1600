/*
 * Loads one page of sticker packs tagged with groupId, newest first, and turns it into a
 * StickerPackPageDto. The QuerySnapshot is kept beside the list in Result2.Success, and
 * StickerPackPageMapper, applied through mapWithExtra, takes its last document as the next cursor.
 */
package app.stickers.api

import app.data.firestore.ResumeOnFailureList
import app.result2.Result2
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackDto
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackPageDto
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun StickersFirebaseApiService.getGroupPacks(
    groupId: String,
    pageSize: Long,
    startAfter: DocumentSnapshot?
): Result2<StickerPackPageDto> {
    val query = firestore.collection("sticker-packs")
        .whereArrayContains("groups", groupId)
        .orderBy(createdAtField, Query.Direction.DESCENDING)
        .let { if (startAfter != null) it.startAfter(startAfter) else it }
        .limit(pageSize)
        .get()

    return suspendCancellableCoroutine { cont ->
        query.addOnSuccessListener { snapshot ->
            if (cont.isActive) {
                val result = snapshot.toObjects(StickerPackDto::class.java)
                cont.resume(Result2.Success(result, snapshot))
            }
        }
        query.addOnFailureListener(ResumeOnFailureList(cont))
    }.mapWithExtra(StickerPackPageMapper)
}
