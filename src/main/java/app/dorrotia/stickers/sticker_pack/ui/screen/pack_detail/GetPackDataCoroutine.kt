/*
 * Loads a pack for an InputSource through the API repository, logs the open before the request and
 * the outcome after it, and returns the result unchanged. Packs fetched by id are marked as added
 * to WhatsApp, and user packs are marked as not added.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import app.packdetail.PackData
import app.result2.Result2

/** Loads the pack for [source] and reports the outcome to analytics. */
suspend operator fun GetPackDataUseCase.invoke(source: InputSource): Result2<PackData> {
    analyticsService.logOpen()
    val result = when (source) {
        is InputSource.PackIdSource -> apiRepository.getStickerPack(source.id)
            .map { it.toPackDetailState(isAddedToWhatsApp = true) }
        is InputSource.UserPackSource -> apiRepository.getStickerPackByName(source.userId, source.packId)
            .map { it.toPackDetailState(isAddedToWhatsApp = false) }
    }
    // A Failure logs its HTTP status and message, and an Error logs its throwable's message.
    when (result) {
        is Result2.Failure -> analyticsService.logError("http fail: status=${result.status}, message=${result.message}")
        is Result2.Error ->
            analyticsService.logError(result.throwable.message)
        is Result2.Success ->
            analyticsService.logSuccess()
    }
    return result
}
