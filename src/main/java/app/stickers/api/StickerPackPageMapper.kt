package app.stickers.api

import app.dorrotia.stickers.stickers_api.data.dto.StickerPackDto
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackPageDto
import com.google.firebase.firestore.QuerySnapshot

internal object StickerPackPageMapper : (List<StickerPackDto>, Any?) -> StickerPackPageDto {
    override fun invoke(
        list: List<StickerPackDto>,
        snapshot: Any?
    ): StickerPackPageDto {
        // The extra must be the QuerySnapshot the page was built from. Anything else throws
        // ClassCastException here.
        val querySnapshot = snapshot as QuerySnapshot
        // The last document of the page is the cursor for the next page; null when the page is empty.
        val lastVisibleItem = querySnapshot.documents.getOrNull(querySnapshot.documents.size - 1)
        return StickerPackPageDto(list, lastVisibleItem)
    }
}
