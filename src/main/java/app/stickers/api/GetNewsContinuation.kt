/*
 * Loads one page of news newest first. The QuerySnapshot is kept beside the list in
 * Result2.Success, and NewsPageMapper, applied through mapWithExtra, uses its last document as the
 * next cursor.
 */
package app.stickers.api

import app.data.firestore.ResumeOnFailureList
import app.result2.Result2
import app.dorrotia.stickers.stickers_api.data.dto.NewsDto
import app.dorrotia.stickers.stickers_api.data.dto.NewsPageDto
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun StickersFirebaseApiService.getNews(
    pageSize: Long,
    cursor: DocumentSnapshot?
): Result2<NewsPageDto> {
    val query = firestore.collection("news")
        .orderBy(createdAtField, Query.Direction.DESCENDING)
        .let { if (cursor != null) it.startAfter(cursor) else it }
        .limit(pageSize)
        .get()

    return suspendCancellableCoroutine { cont ->
        query.addOnSuccessListener { snapshot ->
            if (cont.isActive) {
                val result = snapshot.toObjects(NewsDto::class.java)
                cont.resume(Result2.Success(result, snapshot))
            }
        }
        query.addOnFailureListener(ResumeOnFailureList(cont))
    }.mapWithExtra(NewsPageMapper)
}
