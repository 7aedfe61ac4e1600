// Stand-in for Firebase Storage (not served here): uploads are kept as files under the app's files
// dir (firebase-storage/<path>); downloads read them from there, or from the sample files in
// stubs/sample-data/storage when nothing was uploaded at that path.
package com.google.firebase.storage

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.StubBackend
import java.io.File
import java.io.InputStream

class FirebaseStorage private constructor(private val root: File) {
    /**
     * Never read: nothing is retried here, whereas Firebase bounds its retries by these values.
     */
    var maxOperationRetryTimeMillis: Long = 120_000L
    var maxUploadRetryTimeMillis: Long = 600_000L

    val reference: StorageReference get() = StorageReference(this, "")

    internal fun uploaded(path: String) = File(root, path)
    internal fun existing(path: String) = uploaded(path).takeIf { it.isFile }
        ?: File(StubBackend.sampleDir, "storage/$path").takeIf { it.isFile }

    companion object {
        private val shared by lazy {
            // The stand-in has no FirebaseApp to ask, so it takes the running Application.
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
            FirebaseStorage(File(app.filesDir, "firebase-storage"))
        }

        @JvmStatic
        fun getInstance(): FirebaseStorage = shared
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {
    val name: String get() = path.substringAfterLast('/')

    fun child(pathString: String) = StorageReference(storage, listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putBytes(bytes: ByteArray): UploadTask = put { it.writeBytes(bytes) }

    fun putStream(stream: InputStream): UploadTask = put { file -> stream.use { s -> file.outputStream().use { s.copyTo(it) } } }

    private fun put(write: (File) -> Unit): UploadTask {
        val file = storage.uploaded(path).apply { parentFile?.mkdirs() }
        return try {
            write(file)
            // The file is written before this returns, so the task is already complete; Firebase
            // uploads after the call.
            UploadTask(Tasks.forResult(UploadTask.TaskSnapshot(file.length(), file.length())))
        } catch (e: Exception) {
            UploadTask(Tasks.forException(StorageException(e.message, -2)))
        }
    }

    val downloadUrl: Task<Uri>
        get() = storage.existing(path)?.let { Tasks.forResult(Uri.fromFile(it)) } ?: Tasks.forException(notFound())

    fun getFile(destination: Uri): FileDownloadTask {
        val source = storage.existing(path) ?: return FileDownloadTask(Tasks.forException(notFound()))
        val target = File(destination.path!!).apply { parentFile?.mkdirs() }
        source.copyTo(target, overwrite = true)
        return FileDownloadTask(Tasks.forResult(FileDownloadTask.TaskSnapshot(target.length(), target.length())))
    }

    /**
     * Removes only an uploaded file; a path served from the sample files fails with 404, unlike
     * Firebase.
     */
    fun delete(): Task<Void> =
        if (storage.uploaded(path).delete()) Tasks.forResult(null) else Tasks.forException(notFound())

    private fun notFound() = StorageException("Object does not exist at location: $path", 404)
}

class StorageException(message: String?, val httpResultCode: Int) : Exception(message)
