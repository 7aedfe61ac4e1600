package app.stickers.api

import app.dorrotia.stickers.stickers_api.data.dto.NewsDto
import app.dorrotia.stickers.stickers_api.data.dto.NewsPageDto
import com.google.firebase.firestore.QuerySnapshot

internal object NewsPageMapper : (List<NewsDto>, Any?) -> NewsPageDto {
    override fun invoke(
        list: List<NewsDto>,
        snapshot: Any?
    ): NewsPageDto {
        // Only a QuerySnapshot extra is accepted. Any other value fails this cast with
        // ClassCastException.
        val querySnapshot = snapshot as QuerySnapshot
        // The last document of the page is the cursor for the next page; null when the page is empty.
        val lastVisibleItem = querySnapshot.documents.getOrNull(querySnapshot.documents.size - 1)
        return NewsPageDto(list, lastVisibleItem)
    }
}
