/*
 * Adds one animated sticker to a saved pack from a local file path. The pack is loaded,
 * size-checked and extended by one sticker entry. The source file is moved into that entry's
 * sticker file, and a decoded frame becomes the tray icon when the pack had none. The pack is then
 * saved and uploaded, and the whole bitmap cache is emptied.
 */
package createsticker

import analytics.AnalyticsService
import android.content.Context
import android.graphics.Bitmap
import app.auth.LocalDataSource
import app.view.BitmapFileWriter
import cache.BitmapCache
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel
import tallelio.addRandomStickers
import storage.stickerFile
import usecases.UploadStickerPackUseCase

class AddAnimatedStickerUseCase(
    private val context: Context,
    private val bitmapCache: BitmapCache,
    private val stickerPersistenceRepository: LocalDataSource,
    private val uploadStickerPackUseCase: UploadStickerPackUseCase,
    private val analyticsService: AnalyticsService
) {

    suspend operator fun invoke(packId: Long, fileUrl: String): Long {
        val pack = stickerPersistenceRepository.getById(packId)
            ?: throw IllegalStateException("Pack with id=$packId not found")

        // Packs hold at most 30 stickers. A pack of 29 passes (29 + 1 = 30), while a pack of 30
        // throws before anything is tracked or written.
        if (pack.stickers.size + 1 > 30) {
            throw IllegalStateException("Pack size limit reached")
        }

        analyticsService.trackStickersCreated(1, true)
        val numImages = 1

        val updatedPack = pack.addRandomStickers(numImages).let {
            // Only a pack left with exactly one sticker after the addition is switched to
            // animated. Packs that already held stickers keep their flag.
            if (it.animated.not() && it.stickers.size == 1) it.copy(animated = true) else it
        }

        // Decode the first frame, used for the tray icon
        val thumb = Glide.with(context).asBitmap().load(fileUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
        // Int.MIN_VALUE for both sides asks Glide for the image at its original size. Both of
        // Glide's caches are bypassed for this load.
        val thumbFuture = thumb.submit(Int.MIN_VALUE, Int.MIN_VALUE)
        // get() blocks until decoding finishes, so it runs on the IO dispatcher instead of the
        // caller's thread.
        val bitmap = withContext(Dispatchers.IO) { thumbFuture.get() }

        val identifier = updatedPack.identifier
        val lastSticker = updatedPack.stickers.last()

        val inputData = File(fileUrl)
        val outputData = context.stickerFile(identifier, lastSticker.imageFileName)

        var out: FileChannel? = null
        var source: FileChannel? = null
        try {
            out = FileOutputStream(outputData).channel
            source = FileInputStream(inputData).channel
            // Copies the source into the new sticker's file. The source is closed and deleted only
            // after the copy returns, so a copy that throws leaves the source in place.
            source.transferTo(0L, source.size(), out)
            source.close()
            inputData.delete()
        } finally {
            source?.close()
            out?.close()
        }

        // Checks the pack as it was loaded, so an existing tray icon is never overwritten. The
        // file name written to comes from the updated pack.
        if (pack.trayImageFileName.isEmpty()) {
            val trayFile = context.stickerFile(identifier, updatedPack.trayImageFileName)
            BitmapFileWriter.save(bitmap, trayFile)
        }

        bitmapCache.bitmaps.clear()

        stickerPersistenceRepository.insert(updatedPack)

        uploadStickerPackUseCase.invoke(updatedPack)

        // Returns the id of the pack that was loaded, not a new one.
        return pack.id
    }
}
