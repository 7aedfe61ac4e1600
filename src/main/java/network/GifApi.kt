/*
 * Retrofit interface for a GIF service's categories, trending and search endpoints; each method
 * returns an unexecuted Call that the caller must execute or enqueue.
 */
package network

import app.dorrotia.stickers.gif_api.data.dto.CategoryResponseDto
import app.dorrotia.stickers.gif_api.data.dto.SearchResponseDto
import app.dorrotia.stickers.gif_api.data.dto.TrendingResponseDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface GifApi {

    @GET("categories")
    fun fetchCategories(
        @Query("locale") locale: String,
        @Query("contentfilter") contentFilter: String
    ): Call<CategoryResponseDto>

    /**
     * A null nextCursor leaves pos out of the URL, since Retrofit skips null query values; search
     * handles it the same way.
     */
    @GET("trending")
    fun trending(
        @Query("limit") limit: Int,
        @Query("locale") locale: String,
        @Query("contentfilter") contentFilter: String,
        @Query("media_filter") mediaFilter: String,
        @Query("pos") nextCursor: String?
    ): Call<TrendingResponseDto>

    @GET("search")
    fun search(
        @Query("q") query: String,
        @Query("limit") limit: Int,
        @Query("locale") locale: String,
        @Query("contentfilter") contentFilter: String,
        @Query("media_filter") mediaFilter: String,
        @Query("pos") nextCursor: String?
    ): Call<SearchResponseDto>

}
