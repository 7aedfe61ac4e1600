/*
 * Retrofit call to getFeed; the Call sends only when executed or enqueued.
 */
package app.stickers.api

import app.dorrotia.stickers.stickers_api.data.dto.FeedResponse

import retrofit2.Call
import retrofit2.http.POST

interface FeedApi {
    @POST("getFeed")
    fun getFeed(): Call<FeedResponse>
}
