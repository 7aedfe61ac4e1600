package repository

import android.net.Uri
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.OnProgressListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import qb.DownloadState
import java.io.File

public class FileDownloadJob(private val stickerStorageRepository: DefaultStickerStorageRepository, private val packId: String, private val file: File) {

    /**
     * Must run inside a producer scope; the scope stays open until success or failure
     * (FailureForwarder) closes it or the collector stops.
     */
    suspend operator fun invoke(downloadState: ProducerScope<DownloadState>) {
        val downloadTask = stickerStorageRepository.storage.reference.child(packId).getFile(Uri.fromFile(file))
        // Success is sent first, then the channel is closed, which ends awaitClose and completes
        // the flow.
        downloadTask.addOnSuccessListener(OnSuccessListener { downloadState.trySend(DownloadState.Success)
downloadState.close(null) })
        downloadTask.addOnFailureListener(FailureForwarder(downloadState))
        downloadTask.addOnProgressListener(OnProgressListener { val total = it.totalByteCount
        val downloaded = it.bytesTransferred
        downloadState.trySend(DownloadState.Progress(downloaded, total)) })
        // Cancels the download once the collector stops listening
        downloadState.awaitClose { downloadTask.cancel() }
    }
}
