package app.auth

import app.upload.PackUploadResult
import java.io.InputStream
import kotlinx.coroutines.flow.q_2

interface StickerUploadRepository {
    class PackKey(val userId: String, val packIdentifier: String)

    suspend fun submitPack(packKey: PackKey): PackUploadResult
    suspend fun uploadImage(uri: String, inputStream: InputStream): Boolean
    suspend fun deleteSticker(path: String): Boolean

    /**
     * Takes the same user and pack identifiers that PackKey bundles for submitPack.
     */
    fun observeProgress(userId: String, packIdentifier: String): q_2<Any?>


}
