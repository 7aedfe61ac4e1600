/*
 * Turns a StickerPack from the API into the PackData the pack screen uses. Image paths are
 * resolved through the app config. Remote config flags choose which share platforms are offered.
 * The user is kept only when a username is present.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import analytics.AnalyticsService
import app.auth.RemoteApi
import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.packdetail.PackData
import app.packdetail.Sticker2
import app.packdetail.UserProfile

/**
 * The fields are public so that the extension invoke in the same package can reach the API
 * repository and analytics.
 */
class GetPackDataUseCase(
    val apiRepository: RemoteApi,
    val mainConfig: AppConfig,
    val remoteConfig: RemoteConfig,
    val analyticsService: AnalyticsService,
) {

    /**
     * Image paths are resolved through mainConfig.imageUrl, and the archive path is kept as
     * given. Each stickerId is the sticker's list position, so three stickers get ids 0, 1 and 2
     * in API order.
     */
    internal fun StickerPack.toPackDetailState(isAddedToWhatsApp: Boolean): PackData = PackData(
        packId = id,
        name = name,
        archiveUrl = stickersArchivePath,
        trayImageUrl = this@GetPackDataUseCase.mainConfig.imageUrl(trayImagePath),
        imageDataVersion = imageDataVersion,
        avoidCache = avoidCache,
        stickers = stickers.mapIndexed { index, item ->
            Sticker2(
                stickerId = index,
                imageUrl = this@GetPackDataUseCase.mainConfig.imageUrl(item.imagePath),
                emojis = item.emojis,
                date = item.createdAt,
            )
        },
        groups = groups,
        tags = tags,
        supportedPlatform = buildList {
            // WhatsApp support depends only on the remote flag. If WhatsApp is enabled and
            // telegramPackLink is null, the list holds just DismissEffect.
            if (this@GetPackDataUseCase.remoteConfig.isWhatsAppEnabled()) {
                add(PackDetailEffect.DismissEffect.INSTANCE)
            }

            // Telegram needs both a link on the pack and the remote flag. If either is missing, no
            // Telegram entry is added.
            if (telegramPackLink != null && this@GetPackDataUseCase.remoteConfig.isTelegramEnabled()) {
                add(PackDetailEffect.ShowTextEffect(telegramPackLink))
            }
        },
        user = user?.takeIf { it.username != null }?.run {
            // This runs only when user and its username are non-null, so username!! holds. Missing
            // photo paths stay null, and present ones go through imageUrl.
            UserProfile(
                id = id,
                username = username!!,
                profilePhotoUrl = profilePhotoPath
                    ?.let { this@GetPackDataUseCase.mainConfig.imageUrl(it) },
                coverPhotoUrl = coverPhotoPath
                    ?.let { this@GetPackDataUseCase.mainConfig.imageUrl(it) },
            )
        },
        createdAt = createdAt,
        updatedAt = updatedAt,
        isAddedToWhatsApp = isAddedToWhatsApp,
        isPublic = isPublic,
        animated = animated,
    )
}
