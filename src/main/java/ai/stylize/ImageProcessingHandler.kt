package ai.stylize

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import app.auth.AppRepository
import app.auth.RemoteApi
import app.auth.StickerUploadRepository
import app.dorrotia.stickers.domain.data.entity.editor.AIImageResponse
import app.result2.Result2
import com.google.firebase.storage.FirebaseStorage
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Turns a local image into AI-stylized versions: the image is uploaded to storage under the signed-in
 * user, the editor API is asked for a generation in the chosen style, and the generation is polled
 * until its images are ready. The tokens it costs are taken by the backend; the caller refreshes the
 * profile afterwards.
 */
class ImageProcessingHandler(
    private val context: Context,
    private val stickerUploadRepository: StickerUploadRepository,
    private val appRepository: AppRepository,
    private val transport: RemoteApi,
) {
    suspend fun process(imageUri: String, style: String): Result2<AIImageResponse> {
        val imageUrl = try {
            uploadImage(imageUri)
        } catch (e: Exception) {
            return Result2.Error(e)
        }
        var response = transport.generateAiImage(imageUrl, style)
        repeat(MAX_POLLS + 1) { attempt ->
            val generation = (response as? Result2.Success)?.value ?: return response
            when (generation.status) {
                STATUS_COMPLETED -> return if (generation.images.isNotEmpty()) response
                else Result2.Failure(0, "generation ${generation.generationId} has no images")
                STATUS_FAILED -> return Result2.Failure(0, "generation ${generation.generationId} failed")
            }
            if (attempt == MAX_POLLS) return@repeat
            delay(POLL_INTERVAL_MS)
            response = transport.getAiImage(generation.generationId)
        }
        return Result2.Failure(0, "generation timed out")
    }

    /** Uploads the image and returns the URL the editor API reads it from. */
    internal suspend fun uploadImage(imageUri: String): String {
        val userId = appRepository.observeLoginState().value?.id ?: throw IllegalStateException("not signed in")
        val mimeType = context.contentResolver.getType(Uri.parse(imageUri)) ?: "image/png"
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "png"
        val path = "ai/$userId/${UUID.randomUUID()}.$extension"
        val uploaded = getImageInputStream(imageUri).use { stickerUploadRepository.uploadImage(path, it) }
        if (!uploaded) throw IOException("upload of $imageUri failed")
        return FirebaseStorage.getInstance().reference.child(path).downloadUrl.await().toString()
    }

    private suspend fun getImageInputStream(imageUri: String): InputStream = withContext(Dispatchers.IO) {
        context.contentResolver.openInputStream(Uri.parse(imageUri)) ?: throw IOException("cannot open $imageUri")
    }

    private companion object {
        const val STATUS_COMPLETED = "completed"
        const val STATUS_FAILED = "failed"
        const val MAX_POLLS = 30
        const val POLL_INTERVAL_MS = 2_000L
    }
}
