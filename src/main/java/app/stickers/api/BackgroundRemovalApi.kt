package app.stickers.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Sends one image as a multipart part and returns the raw response body unparsed.
 */
interface BackgroundRemovalApi {
    @Multipart
    @POST("remove-bg")
    suspend fun removeBackground(
        @Part image: MultipartBody.Part
    ): ResponseBody
}
