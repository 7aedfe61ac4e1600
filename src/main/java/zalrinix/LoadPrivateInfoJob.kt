/*
 * Reloads the pack's moderation result and stores the config-mapped decline reasons on the latest
 * pack through updatePack, returning early without a token or API result.
 */
package zalrinix

import app.dorrotia.stickers.domain.data.entity.stickers.ModerationStatus
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import app.result2.getOrNull

/** Fetches the private pack info and attaches the configured decline reasons unless they were already dismissed. */
suspend fun ZalriNixViewModel.loadPrivateInfo() {
    val packKey = authRepository.getToken() ?: return
    val firstPack = pack.mapNotNull { it }.first()

    val result = apiRepository.getStickerPackByName(
        packKey,
        firstPack.identifier
    ).getOrNull() ?: return
    // Read again after the request so the copy starts from the newest pack, not the one read
    // before it.
    val latestPack = pack.mapNotNull { it }.first()

    val isDecline =
        preferencesManager.getBoolean("${latestPack.identifier}-${latestPack.version}-decline", false)
    val declineListConfig = remoteConfig.moderationConfig
    val moderation = result.moderation

    updatePack(
        latestPack.copy(
            declineReasons = if (!isDecline && moderation?.status == ModerationStatus.DECLINED) {
                // Only the first server reason is looked up, and a key missing from the config map
                // gives null.
                moderation.declineReasons.firstOrNull()
                    ?.let { declineListConfig?.declineReasons?.get(it) }
            } else null)
    )
}
