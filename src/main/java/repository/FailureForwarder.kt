package repository

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.channels.ProducerScope
import qb.DownloadState

class FailureForwarder(private val downloadState: ProducerScope<DownloadState>) : OnFailureListener {

    /**
     * trySend never suspends, so it can be called from this non-suspending callback; its result is
     * ignored. Closing the channel then ends the flow, as success does.
     */
    override fun onFailure(it: Exception) {
        downloadState.trySend(DownloadState.Failed(it))
        downloadState.close(null)
    }
}
