/*
 * Removes one sticker from a stored pack: it reads the pack, builds a copy without that sticker,
 * writes it back, deletes the sticker's image file, then uploads the new pack. The result is a
 * DeleteResult: NotFound when the pack or sticker is absent, IO when the file is not deleted,
 * otherwise Success or NotSynced from the upload.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import android.content.Context
import tallelio.randomUuid
import tallelio.unusedEmojis
import app.auth.LocalDataSource
import app.dorrotia.typeutil.ComposeUpdateUtils
import java.util.Date
import usecases.UploadStickerPackUseCase

class StickerDeleter(
  private val context: Context,
  private val stickerPersistenceRepository: LocalDataSource,
  private val uploadStickerPackUseCase: UploadStickerPackUseCase
) {
  suspend operator fun invoke(stickerId: Long, packId: String): DeleteResult {
    // A null pack, or a sticker id not in the pack, returns NotFound before any write.
    val pack = stickerPersistenceRepository.deleteByName(packId) ?: return DeleteResult.NotFound
    val oldSticker = pack.stickers.find { it.id == stickerId } ?: return DeleteResult.NotFound
    val updatedPack = with(pack) {
      if (oldSticker in stickers) {
        val updatedStickers = stickers.toMutableList().apply { remove(oldSticker) }
        // The copy gets a fresh imageDataVersion and isSynced = false; the removed sticker's emojis go
        // before unusedEmojis(this).
        copy(imageDataVersion = randomUuid(),
          stickers = updatedStickers,
          emojiSet = oldSticker.emojis + unusedEmojis(this),
          updatedAt = Date(),
          isSynced = false)
      } else {
        this
      }
    }
    stickerPersistenceRepository.updateById(stickerId)
    // Store the updated sticker pack in the database
    stickerPersistenceRepository.insert(updatedPack)
    // Remove image file
    val stickerFile = ComposeUpdateUtils.stickerFile(context, packId, oldSticker.imageFileName)
    // A SecurityException from delete counts as a failed delete; the database already holds the
    // updated pack at this point.
    val hasDeleted = try {
      stickerFile.delete()
    } catch (securityException: SecurityException) {
      false
    }
    if (!hasDeleted) {
      return DeleteResult.IO
    }
    return if (uploadStickerPackUseCase(updatedPack)) DeleteResult.Success else DeleteResult.NotSynced
  }

  enum class DeleteResult { Success, NotFound, IO, NotSynced }
}
