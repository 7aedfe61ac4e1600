package app.profile

import app.auth.AppRepository
import app.auth.RemoteApi
import app.auth.StickerUploadRepository
import app.config3.AppConfig
import app.config3.imagePathCover
import app.config3.imagePathProfile
import app.result2.Result2
import app.user.UserProfile
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Onboarding's photo steps (profile photo, cover photo): uploads the chosen image file to the
 * signed-in user's storage path and writes that path into the user's profile.
 */
class ProfileRepository(
    private val authRepository: AppRepository,
    private val remoteApi: RemoteApi,
    private val storageRepository: StickerUploadRepository,
    private val appConfig: AppConfig,
) {
    /** True when the avatar was uploaded and the profile now points at it. */
    suspend fun uploadAvatar(localPath: String): Boolean =
        upload(localPath, { appConfig.imagePathProfile(it) }) { profile, path -> profile.copy(profilePhotoPath = path) }

    /** True when the cover photo was uploaded and the profile now points at it. */
    suspend fun updateCoverPhoto(localPath: String): Boolean =
        upload(localPath, { appConfig.imagePathCover(it) }) { profile, path -> profile.copy(coverPhotoPath = path) }

    private suspend fun upload(
        localPath: String,
        remotePathOf: (String) -> String,
        apply: (UserProfile, String) -> UserProfile,
    ): Boolean {
        val user = authRepository.observeLoginState().value ?: return false
        val remotePath = remotePathOf(user.id)
        val uploaded = runCatching {
            withContext(Dispatchers.IO) { FileInputStream(localPath) }.use { storageRepository.uploadImage(remotePath, it) }
        }.getOrDefault(false)
        if (!uploaded) return false
        // The stored profile is the base, so fields changed elsewhere since sign-in are kept.
        val profile = (remoteApi.getProfile(user.id) as? Result2.Success)?.value ?: user.profile
        return remoteApi.updateProfile(user.id, apply(profile, remotePath)) is Result2.Success
    }
}
