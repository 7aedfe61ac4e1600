/*
 * Adds several static stickers at once to a saved pack from a list of image URIs. The pack is
 * size-checked and extended by one entry per URI. Each URI is then loaded on the IO dispatcher,
 * letterboxed to 512×512 and written as WebP to the matching entry's file. When the pack had no
 * tray icon, the first URI is also turned into a 96×96 PNG tray icon. The pack is then saved and
 * uploaded.
 */
package createsticker

import analytics.AnalyticsService
import android.content.Context
import android.graphics.Bitmap
import app.auth.LocalDataSource
import app.common.utils.BitmapLoader
import app.common.utils.letterboxBitmap
import app.view.BitmapUtils
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tallelio.addRandomStickers
import storage.stickerFile
import usecases.UploadStickerPackUseCase

class AddStickersUseCase(
    private val context: Context,
    private val stickerPersistenceRepository: LocalDataSource,
    private val uploadStickerPackUseCase: UploadStickerPackUseCase,
    private val analyticsService: AnalyticsService
) {

    suspend operator fun invoke(
        packId: Long,
        data: List<String>
    ): Long {
        val pack = stickerPersistenceRepository.getById(packId)
            ?: throw IllegalStateException("Pack with id=$packId not found")

        // Example: a pack of 28 accepts two URIs (28 + 2 = 30), but three URIs throw.
        if (pack.stickers.size + data.size > 30) {
            throw IllegalStateException("Stickers limit reached")
        }

        // This is the old sticker count, and new entries are read from this index onward in URI
        // order. For example, with 28 existing stickers the URIs go to entries 28 and 29.
        val currentStickerIndex = pack.stickers.size

        check(currentStickerIndex + data.size <= 30)

        analyticsService.trackStickersCreated(data.size, false)
        val numImages = data.size

        val updatedPack = pack.addRandomStickers(numImages).let {
            if (it.animated && it.stickers.size == 1) it.copy(animated = false) else it
        }

        val identifier = pack.identifier

        data.forEachIndexed { index, uri ->

            val stickerFile = context.stickerFile(
                identifier,
                updatedPack.stickers[currentStickerIndex + index].imageFileName
            )

            // The file is created before the bitmap is loaded. If the URI yields no bitmap, the
            // file is just closed and left empty, and the loop moves on to the next URI.
            val out = FileOutputStream(stickerFile)
            withContext(Dispatchers.IO) { BitmapLoader.loadBitmap(context, uri) }?.let {
                val croppedBitmap = it.letterboxBitmap(512, 512)

                BitmapUtils.compressUnderLimit(
                    croppedBitmap,
                    Bitmap.CompressFormat.WEBP
                ).writeTo(out)
                out.close()
                it.recycle()
                croppedBitmap.recycle()
            } ?: out.close()
        }

        if (pack.trayImageFileName.isEmpty()) {
            val trayFile = context.stickerFile(
                identifier, updatedPack.trayImageFileName
            )

            // The first URI is decoded a second time here, to build the tray icon.
            withContext(Dispatchers.IO) { BitmapLoader.loadBitmap(context, data[0]) }?.let {
                val trayBitmap = it.letterboxBitmap(96, 96)
                val out = FileOutputStream(trayFile)
                trayBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.close()
                it.recycle()
                trayBitmap.recycle()
            }
        }

        stickerPersistenceRepository.insert(updatedPack)

        uploadStickerPackUseCase.invoke(updatedPack)

        return pack.id
    }
}
