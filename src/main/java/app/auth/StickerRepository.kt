/*
 * Three suspend calls, each answering with a Result2 that wraps a GIF page, suggestions or an
 * update.
 */
package app.auth

import app.result2.Result2

import app.search.model.GifPage
import app.search.model.GifSuggestionsResponse
import app.search.model.StickerUpdate

/** The GIF source (Tenor) of the GIF picker. */
interface StickerRepository {
    /**
     * Each call takes language and quality strings; this one also takes a page size and an
     * optional session token.
     */
    suspend fun createSticker(pageSize: Int, language: String, quality: String, detailLevel: String, sessionToken: String?): Result2<GifPage>

    suspend fun deleteSticker(language: String, quality: String): Result2<GifSuggestionsResponse>

    suspend fun updateSticker(query: String, size: Int, language: String, quality: String, mode: String, next: String?): Result2<StickerUpdate>
}
