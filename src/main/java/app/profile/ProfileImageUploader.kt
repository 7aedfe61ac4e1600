/*
 * Uploads a local image file as the current user's profile or cover picture and returns the remote
 * path it was stored under. Both methods take the first login-state value, open the file on the IO
 * dispatcher, and upload the stream to a path built from the config and the user id. A missing
 * user, an unopenable file or a false upload result each come back as a failed Result.
 */
package app.profile

import app.auth.AppRepository
import app.auth.StickerUploadRepository
import app.config3.AppConfig
import app.config3.imagePathCover
import app.config3.imagePathProfile
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// helper class for handling image uploads
class ProfileImageUploader(
    private val mainConfig: AppConfig,
    private val storageRepository: StickerUploadRepository,
    private val authRepository: AppRepository
) {
    /**
     * A null login state fails at once, before the file is opened.
     */
    suspend fun uploadProfileImage(localUri: String): Result<String> {
        val user = authRepository.observeLoginState().first()
            ?: return Result.failure(RuntimeException("No user found"))

        // Opening a missing or unreadable path throws, and runCatching turns that throw into the
        // returned failure.
        val stream = runCatching {
            withContext(Dispatchers.IO) {
                FileInputStream(localUri)
            }
        }.getOrElse {
            return Result.failure(it)
        }
        val remotePath = mainConfig.imagePathProfile(user.id)
        // use closes the file stream whether uploadImage returns or throws.
        val result = stream.use { storageRepository.uploadImage(remotePath, it) }
        return if (result) {
            Result.success(remotePath)
        } else {
            Result.failure(RuntimeException("Cannot upload image to firebase storage"))
        }
    }

    /**
     * Follows the same steps as uploadProfileImage; only the remote path differs, taken from
     * imagePathCover.
     */
    suspend fun uploadCoverImage(localUri: String): Result<String> {
        val user = authRepository.observeLoginState().first()
            ?: return Result.failure(RuntimeException("No user found"))

        val stream = runCatching {
            withContext(Dispatchers.IO) {
                FileInputStream(localUri)
            }
        }.getOrElse {
            return Result.failure(it)
        }
        val remotePath = mainConfig.imagePathCover(user.id)
        val result = stream.use { storageRepository.uploadImage(remotePath, it) }
        return if (result) {
            Result.success(remotePath)
        } else {
            Result.failure(RuntimeException("Cannot upload image to firebase storage"))
        }
    }
}
