package qb

/**
 * Where a pack archive download stands. Progress counts bytes; Success comes once the archive is on
 * disk (and, past DownloadFlow, unpacked); Failed carries what went wrong.
 */
sealed class DownloadState {
    /** Nothing is downloading yet. */
    object Idle : DownloadState()

    class Progress(val downloaded: Long, val total: Long) : DownloadState()

    object Success : DownloadState()

    class Failed(val e: Throwable) : DownloadState()
}
