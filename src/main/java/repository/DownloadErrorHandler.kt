/*
 * Emits DownloadState.Failed for IOException and SecurityException, and rethrows any other
 * throwable so it still ends the flow.
 */
package repository

import kotlinx.coroutines.flow.FlowCollector
import qb.DownloadState
import java.io.IOException

class DownloadErrorHandler {

    suspend operator fun invoke(flowCollector: FlowCollector<DownloadState>, throwable: Throwable) {
        when (throwable) {
            is IOException, is SecurityException -> {
                flowCollector.emit(DownloadState.Failed(throwable))
            }
            else -> throw throwable
        }
    }
}
