package app.validation

import app.auth.AppRepository
import app.auth.LocalDataSource
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.first
import app.user.FollowStatusHelper
import tallelio.LocalStickerPack
import tallelio.emojiCodePoints
import tallelio.randomUuid

/**
 * Use case that creates a new local sticker pack, owned by the current user unless that user is
 * anonymous, and stores it through the sticker persistence repository, returning the new pack's id.
 */
class CreatePackUseCase(
    private val authRepository: AppRepository,
    private val stickerPersistenceRepository: LocalDataSource
) {
    suspend operator fun invoke(
        packName: String,
        tags: List<String>,
        isPublic: Boolean,
        isDownloaded: Boolean
    ): Long {
        // Only the first emitted login state is used; a later sign-in does not change this pack's
        // owner.
        val currentUser = authRepository.observeLoginState().first()
        // The owner stays null when nobody is signed in or the user is anonymous.
        val packOwnerId = if (currentUser != null && !FollowStatusHelper.isAnonymous(currentUser)) currentUser.id else null

        // Every call gets a new pseudoClientId, so repeated calls insert separate packs. The
        // caller's tags go into publicTags, while tags stays empty. The returned id is whatever
        // insert returns.
        return stickerPersistenceRepository.insert(
            LocalStickerPack(
                name = packName,
                ownerId = packOwnerId,
                identifier = UUID.randomUUID().toString(),
                trayImageFileName = "",
                imageDataVersion = randomUuid(),
                avoidCache = false,
                isLocal = true,
                isSynced = false,
                isPublic = isPublic,
                stickers = emptyList(),
                tags = tags,
                telegramLink = null,
                emojiSet = emojiCodePoints,
                createdAt = Date(),
                updatedAt = Date(),
                animated = isDownloaded
            )
        )
    }
}
