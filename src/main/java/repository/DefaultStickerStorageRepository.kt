/*
 * Moves sticker pack files to and from Firebase Storage. Uploads and existence checks turn a
 * storage task into a suspending call: its success and failure listeners resume a cancellable
 * coroutine with a Result2, which is then reduced to a Boolean or an UploadResult. Submitting a
 * pack first checks connectivity, then zips the pack directory's files in memory and uploads the
 * bytes to the archive path. Downloads write into the app's external downloads directory through a
 * callback flow that runs on the IO dispatcher.
 */
package repository

import android.content.Context
import android.os.Environment
import app.auth.StickerUploadRepository
import analytics.CrashlyticsService
import app.data.firestore.ResumeOnFailureObject
import app.data.firestore.ResumeOnFailureUser
import app.data.firestore.ResumeWithObject
import app.data.firestore.ResumeWithUser
import app.flow.contract.ActiveContract
import app.result2.Result2
import app.result2.isSuccess
import app.stickerfiles.getStickerPackDirectory
import app.upload.UploadResult
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import qb.DownloadState
import tallelio.assetPath
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class DefaultStickerStorageRepository(
    internal val context: Context,
    private val connectivityManager: ActiveContract,
    private val crashlyticsService: CrashlyticsService
) : StickerUploadRepository {

    /**
     * The retry limits are set on the shared default instance, so they also apply to every other
     * user of it: one minute for operations and two minutes for uploads.
     */
    internal val storage =
        FirebaseStorage.getInstance().apply {
            maxOperationRetryTimeMillis = 60_000L
            maxUploadRetryTimeMillis = 2 * 60_000L
        }

    override suspend fun uploadImage(path: String, stream: InputStream): Boolean {
        val storageRef = storage.reference.child(path)
        val task = storageRef.putStream(stream)

        // Only a Success result counts as uploaded; a Failure or an Error gives false.
        val response = suspendCancellableCoroutine<Result2<Any?>> { continuation ->
            task.addOnSuccessListener(ResumeWithUser(continuation))
            task.addOnFailureListener(ResumeOnFailureUser(continuation))
        }

        return response.isSuccess
    }

    override suspend fun exists(path: String): Boolean {
        val storageRef = storage.reference.child(path)
        // Asking for a download URL succeeds only if the object exists, so it works as an
        // existence check.
        val task = storageRef.downloadUrl
        val response = suspendCancellableCoroutine<Result2<Any?>> { continuation ->
            task.addOnSuccessListener(ResumeWithObject(continuation))
            task.addOnFailureListener(ResumeOnFailureObject(continuation))
        }

        return response.isSuccess
    }

    /**
     * The archive of a user's pack, at the path submitPack uploads it to.
     */
    override fun observeProgress(userId: String, packIdentifier: String): Flow<DownloadState> =
        downloadPack(assetPath(userId, packIdentifier, "archive.zip"), packIdentifier)

    /**
     * The url is used as a relative path under the downloads directory, so the local file mirrors
     * the remote layout.
     */
    override fun downloadPack(url: String, packId: String): Flow<DownloadState> {
        val archiveUrl = url
        val packIdentifier = packId
        val path = File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            archiveUrl
        )

        // Parent directories must exist before the download job writes the file.
        path.parentFile?.takeIf { !it.exists() }?.mkdirs()

        // flowOn moves the job and the DownloadFlow wrapper onto IO; the catch placed after it
        // handles exceptions from that whole upstream chain.
        val downloadFlow = callbackFlow(FileDownloadJob(this, archiveUrl, path)::invoke)
        return DownloadFlow(downloadFlow, this, path, packIdentifier)
            .flowOn(Dispatchers.IO)
            .catch(DownloadErrorHandler()::invoke)
    }

    override suspend fun submitPack(key: StickerUploadRepository.PackKey): UploadResult {
        // Fails before touching the file system when there is no active connection.
        if (!connectivityManager.isActive) return UploadResult.Failure(RuntimeException("No connection"))

        val packDirectory = try {
            context.getStickerPackDirectory(key.packIdentifier)
        } catch (e: FileNotFoundException) {
            crashlyticsService.recordException(e)
            return UploadResult.Failure(e)
        }

        // Throws IllegalArgumentException if the resolved pack path is not a directory.
        require(packDirectory.isDirectory)
        val byteArrayOutputStream = ByteArrayOutputStream()
        val zipOutputStream = ZipOutputStream(byteArrayOutputStream)
        // Only top-level regular files are archived, each under its bare file name; subdirectories
        // are skipped.
        val files = packDirectory.listFiles()!!.filter { !it.isDirectory }
        for (file in files) {
            zipOutputStream.putNextEntry(ZipEntry(file.name))
            zipOutputStream.write(file.readBytes())
        }

        // Closing writes the zip's closing records. For an empty pack nothing was written, so an
        // empty byte array is uploaded.
        files.takeIf { it.isNotEmpty() }?.run { zipOutputStream.close() }
        // This is the same remote path that observeProgress downloads from.
        val remoteFile = assetPath(key.userId, key.packIdentifier, "archive.zip")
        val task = storage.reference.child(remoteFile).putBytes(byteArrayOutputStream.toByteArray())
        val result = suspendCancellableCoroutine<Result2<Any?>> { continuation ->
            task.addOnSuccessListener(ResumeWithUser(continuation))
            task.addOnFailureListener(ResumeOnFailureUser(continuation))
        }
        // A Failure's message may be null, which gives a RuntimeException with no message.
        return when (result) {
            is Result2.Failure -> UploadResult.Failure(RuntimeException(result.message))
            is Result2.Error -> UploadResult.Failure(result.throwable)
            is Result2.Success -> UploadResult.Success
        }
    }
}
