package app.auth

import app.upload.UploadResult
import java.io.InputStream
import kotlinx.coroutines.flow.Flow
import qb.DownloadState

interface StickerUploadRepository {
    class PackKey(val userId: String, val packIdentifier: String)

    suspend fun submitPack(packKey: PackKey): UploadResult
    suspend fun uploadImage(uri: String, inputStream: InputStream): Boolean
    suspend fun exists(path: String): Boolean

    /**
     * Takes the same user and pack identifiers that PackKey bundles for submitPack.
     */
    fun observeProgress(userId: String, packIdentifier: String): Flow<DownloadState>

    /** Downloads the archive at url in storage and unpacks it into the pack's directory. */
    fun downloadPack(url: String, packId: String): Flow<DownloadState>
}
