package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import qb.DownloadState
import kotlin.math.absoluteValue
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.onEach
import app.packdetail.PackData
import kotlinx.coroutines.CoroutineScope

/** The WhatsApp add as the pack screen's button launches it (ActionClickListener kind 1). */
class DownloadAndAddToWhatsappCoroutine(private val viewModel: PackDetailViewModel, private val pack: PackData) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.downloadAndAddToWhatsapp(pack)
}

/**
 * Coroutine: PackDetailViewModel.downloadAndAddToWhatsapp(pack).
 *
 * Downloads the pack archive while reporting progress. A failed download only posts
 * its error message; otherwise the pack is saved and added to WhatsApp.
 */
suspend fun PackDetailViewModel.downloadAndAddToWhatsapp(pack: PackData) {
    val downloadResult = stickerStorageRepository.downloadPack(
        url = pack.archiveUrl,
        packId = pack.packId,
    ).onEach { downloadState ->
        when (downloadState) {
            is DownloadState.Progress -> {
                // Progress is downloaded / total, with negative values clamped to 0.0. For
                // example, 512 of 2048 gives 0.25.
                eventChannel.postValue(
                    PackDetailProgressState.Progress(
                        ((downloadState.downloaded / downloadState.total.toDouble()).let { if (it < 0) 0.0 else it }).absoluteValue,
                    ),
                )
            }

            // Idle and Error both reset the progress display.
            DownloadState.Idle, is DownloadState.Failed -> {
                eventChannel.postValue(PackDetailProgressState.Idle.INSTANCE)
            }

            else -> {
            }
        }
    }.lastOrNull()

    // Only the last state decides the outcome. An Error posts its message, or fallback text when
    // the message is null. Any other last state, including none from an empty flow, saves the pack
    // and starts the share.
    if (downloadResult is DownloadState.Failed) {
        messageEvent.postValue(downloadResult.e.message ?: "Something went wrong")
    } else {
        // The pack is saved both ways before the share event is emitted.
        persistPackUseCase(pack)
        persistPackAsync(pack)
        emitAction(PackDetailEvent.ShareToPlatformEvent(PackDetailEffect.DismissEffect.INSTANCE))
    }
}
