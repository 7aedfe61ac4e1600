/*
 * Runs one of four deferred actions chosen by type, casting target and argument to what that
 * branch expects. Type 0 acquires a session for a preacquired reference. Type 1 applies a seek map
 * to a source period. Type 2 signals completion. Any other type runs a runnable and then releases
 * the runner's semaphore.
 */
package app.runnable

import common.SerialRunner
import extractor.SeekMap
import media.Format
import request.BatchRequest
import source.SourcePeriod

class ActionRunnable(
    val type: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val reference = target as SessionManager.PreacquiredReference
                val format = argument as Format
                val manager = reference.owner
                // Skips acquisition when prepareCount is zero or the reference is already
                // released, and in that case the reference is not added to the manager's list.
                if (manager.prepareCount != 0 && !reference.isReleased) {
                    reference.session = manager.acquireSession(
                        manager.playbackLooper!!,
                        reference.eventDispatcher,
                        format,
                        false
                    )
                    manager.preacquiredReferences.add(reference)
                }
            }
            1 -> {
                val period = target as SourcePeriod
                val seekMap = argument as SeekMap
                // -9223372036854775807L marks an unset time
                period.seekMap = if (period.headers == null) seekMap else SeekMap.Unseekable(-9223372036854775807L)
                period.durationUs = seekMap.getDurationUs()
                // A period counts as live only when its length is unknown and the seek map's
                // duration is the unset marker, and the data type follows from that.
                period.isLive = !period.isLengthKnown && seekMap.getDurationUs() == -9223372036854775807L
                period.dataType = if (period.isLive) 7 else 1
                period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.isLive)
                if (!period.prepared) {
                    period.finishPrepare()
                }
            }
            2 -> {
                val callback = target as BatchRequest.RequestListener
                (callback as BatchRequest.CompletionListener).onCompleted()
            }
            else -> {
                val resource = target as SerialRunner
                val runnable = argument as Runnable
                runnable.run()
                // The release comes after run returns, so a throwing runnable leaves the semaphore
                // unreleased.
                resource.semaphore.release()
            }
        }
    }
}
