/*
 * Adds one static sticker to a saved pack from a bitmap held in the bitmap cache under a key. The
 * bitmap is trimmed symmetrically, letterboxed to 512×512 and compressed to WebP into the new
 * sticker's file. When the pack has no tray icon yet, the same bitmap is also saved as the tray
 * icon. The pack is then saved and uploaded, and the whole cache is cleared, so the key cannot be
 * used again.
 */
package createsticker

import analytics.AnalyticsService
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import app.auth.LocalDataSource
import app.common.utils.letterboxBitmap
import app.view.BitmapFileWriter
import app.view.BitmapUtils
import cache.BitmapCache
import java.io.FileOutputStream
import tallelio.addRandomStickers
import storage.stickerFile
import usecases.UploadStickerPackUseCase

class AddStickerUseCase(
    private val context: Context,
    private val bitmapCache: BitmapCache,
    private val stickerPersistenceRepository: LocalDataSource,
    private val uploadStickerPackUseCase: UploadStickerPackUseCase,
    private val analyticsService: AnalyticsService
) {
    suspend operator fun invoke(packId: Long, key: String): Long {
        // A missing key throws before the pack is even read.
        val bitmap =
            bitmapCache.bitmaps[key] ?: throw IllegalStateException("Image with key=$key not found")

        val pack = stickerPersistenceRepository.getById(packId)
            ?: throw IllegalStateException("Pack with id=$packId not found")

        if (pack.stickers.size + 1 > 30) {
            throw IllegalStateException("Pack size limit reached")
        }

        analyticsService.trackStickersCreated(1, false)

        val updatedPack = pack.addRandomStickers(1).let {
            // A pack left with a single sticker after the addition is switched to static. Other
            // packs keep their animated flag.
            if (it.animated && it.stickers.size == 1) it.copy(animated = false) else it
        }

        // Trim equal margins from opposite sides so the content stays centred
        val bounds = BitmapUtils.trimTransparentBounds(bitmap)
        // Example: a 600×400 bitmap with content bounds left 50, right 580, top 20 and bottom 390
        // gives insets min(50, 20) = 20 and min(20, 10) = 10. The crop therefore spans 20..580 by
        // 10..390, which is 560×380.
        val horizontalInset = minOf(bounds.left, bitmap.width - bounds.right)
        val verticalInset = minOf(bounds.top, bitmap.height - bounds.bottom)
        val contentRect = Rect(
            horizontalInset,
            verticalInset,
            bitmap.width - horizontalInset,
            bitmap.height - verticalInset
        )
        val trimmedBitmap = Bitmap.createBitmap(
            bitmap,
            contentRect.left,
            contentRect.top,
            contentRect.width(),
            contentRect.height()
        )
        val croppedBitmap = trimmedBitmap.letterboxBitmap(512, 512)
        // Only the trimmed copy is freed here, because the letterboxed bitmap is still needed for
        // the tray icon below.
        trimmedBitmap.recycle()

        val f2 = updatedPack.stickers.last()

        val identifier = updatedPack.identifier

        val imageFile = context.stickerFile(identifier, f2.imageFileName)

        val out = BitmapUtils.compressUnderLimit(
            croppedBitmap,
            Bitmap.CompressFormat.WEBP
        )
        val fos = FileOutputStream(imageFile)
        out.writeTo(fos)
        fos.close()

        if (pack.trayImageFileName.isEmpty()) {
            val trayFile = context.stickerFile(identifier, updatedPack.trayImageFileName)

            BitmapFileWriter.save(croppedBitmap, trayFile)
        }

        bitmapCache.bitmaps.clear()

        stickerPersistenceRepository.insert(updatedPack)

        uploadStickerPackUseCase.invoke(updatedPack)

        return pack.id
    }
}
