/*
 * Wraps a flow of download states so that Success first unpacks the downloaded zip into the pack's
 * directory and deletes the archive, then passes Success on. A Failed caused by a StorageException
 * with HTTP code 404 is re-emitted with a FileNotFoundException; other values are forwarded
 * unchanged.
 */
package repository

import android.net.Uri
import com.google.firebase.storage.StorageException
import app.dorrotia.typeutil.ComposeUpdateUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okio.buffer
import okio.sink
import okio.source
import qb.DownloadState
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream

class DownloadFlow(private val flow: Flow<DownloadState>, private val stickerStorageRepository: DefaultStickerStorageRepository, private val file: File, private val packId: String) : Flow<DownloadState> {

    override suspend fun collect(collector: FlowCollector<DownloadState>) {
        this.flow.collect(object : FlowCollector<DownloadState> {

            override suspend fun emit(value: DownloadState) {
                // Extraction runs inside emit, so the collector sees Success only after the files
                // are written, and an extraction exception propagates out of collect instead of
                // reaching the collector.
                if (value == DownloadState.Success) {
                    val packDirectory = ComposeUpdateUtils.packDirectory(stickerStorageRepository.context, packId)
                    val file = file
                    val zipInputStream = java.util.zip.ZipInputStream(java.io.FileInputStream(file))
                    try {
                        while (true) {
                            val nextEntry = zipInputStream.nextEntry
                            if (nextEntry == null) {
                                zipInputStream.closeEntry()
                                zipInputStream.close()
                                // The archive file is deleted once reading has ended.
                                file.delete()
                                break
                            }
                            val file2 = File(packDirectory, nextEntry.name)
                            // Only plain files at the top level of the archive are extracted
                            if (!nextEntry.isDirectory && Uri.parse(nextEntry.name).pathSegments.size <= 1) {
                                val source = zipInputStream.source()
                                val buffer = file2.sink()
                                val buffer2 = buffer.buffer()
                                // Closing the buffered sink flushes and closes the target file,
                                // while the zip stream stays open for the next entry.
                                try {
                                    buffer2.writeAll(source)
                                } finally {
                                    buffer2.close()
                                }
                            }
                        }
                    } finally {
                        // Runs on every exit, so the archive is closed and deleted even when
                        // extraction throws.
                        zipInputStream.close()
                        file.delete()
                    }
                }
                var r4 = value
                if (value is DownloadState.Failed) {
                    val throwable = value.e
                    // as? yields null for other exception types, so only a StorageException with
                    // code 404 is remapped.
                    if ((throwable as? StorageException)?.httpResultCode == 404) {
                        r4 = DownloadState.Failed(FileNotFoundException(throwable.message))
                    }
                }
                collector.emit(r4)
            }
        })
    }
}
