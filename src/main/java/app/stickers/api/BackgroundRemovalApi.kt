package app.stickers.api

import app.dorrotia.stickers.domain.data.entity.editor.AIImageResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Sends one image as a multipart part and returns the raw response body unparsed.
 */
interface BackgroundRemovalApi {
    @Multipart
    @POST("remove-bg")
    suspend fun removeBackground(
        @Part image: MultipartBody.Part
    ): ResponseBody

    /** Starts the AI stylization of the image at imageUrl (an uploaded image) in one style. */
    @FormUrlEncoded
    @POST("ai/generate")
    suspend fun generateAiImage(
        @Field("imageUrl") imageUrl: String,
        @Field("style") style: String,
    ): AIImageResponse

    /** The state of a generation, with its images once it is done. */
    @GET("ai/generations/{id}")
    suspend fun getAiImage(@Path("id") generationId: String): AIImageResponse
}
