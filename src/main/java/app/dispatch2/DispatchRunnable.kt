/*
 * Bundles several unrelated deferred callbacks into one Runnable type. kind picks the branch, and
 * target and argument are cast to the types that branch expects. A mismatch between kind and the
 * objects passed throws ClassCastException only when run executes, not at construction. Several
 * branches change state held by target, such as player counters, the query registries and the
 * uploader's digest check.
 */
package app.dispatch2

import android.util.Pair
import assertions.Checks
import collection.KeyedMap
import collection.KeyedSet
import com.google.android.gms.internal.measurement.b3_2
import core.ListenerRegistry
import core.ListenerRegistry.QueryState
import core.QueryListener
import core.QueryMapper
import core.QueryTarget
import core.QueryView
import core.SnapshotState
import app.crash.CrashGuard
import events.EventPayload
import events.EventView
import indexing.TreeUploader
import local.LocalCache
import media.MediaTimeline
import model.DocumentId
import remote.TargetUpdate
import requests.AppContextHolder
import requests.Request
import requests.RequestBatch
import requests.ResponseData
import requests.SessionConfig
import tasks.TaskRunnable
import util.HashUtils
import java.util.Arrays
import java.util.Collections

// Runs one of several deferred tasks, chosen by kind, on the two given objects.
public class DispatchRunnable(public val kind: Int, public val target: Any?, public val argument: Any?) : Runnable {

    public override fun run() {
        when (kind) {
            0 -> {
                var monitor = target as NetworkMonitor
                var listener = argument as NetworkMonitor.NetworkChangeListener
                // The network type is read when the runnable runs, not when it was created.
                listener.onNetworkTypeChanged(monitor.getNetworkType())
            }
            1 -> {
                var player = target as dispatch.PlayerImpl
                var update = argument as dispatch.PlayerUpdate.UpdateData
                // Each update says how many queued operations it covers. Only when the counter
                // reaches zero is the update applied, so earlier updates in the same run only
                // stash their data.
                player.pendingOperations -= update.operationCount
                var remaining = player.pendingOperations
                // Seek and playback-parameter values are stored on the player even while other
                // operations are pending, so the final update still applies them.
                if (update.hasSeek) {
                    player.pendingSeekPosition = update.seekPosition
                    player.hasPendingSeek = true
                }
                if (update.hasPlaybackParam) {
                    player.pendingPlaybackParam = update.playbackParam
                }
                if (remaining == 0) {
                    var positionChanged = false
                    var timeline = update.playbackInfo.timeline
                    // Going from a non-empty timeline to an empty one resets the window index to
                    // -1 and the position to 0.
                    if (!player.lastPlaybackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.currentWindowIndex = -1
                        player.currentPositionMs = 0
                    }
                    // A non-empty timeline is treated as a SinglePeriodTimeline whose child
                    // timelines match sourceHolders one to one. checkState rejects a count
                    // mismatch before any holder is changed.
                    if (!timeline.isEmpty()) {
                        var childTimelines = (timeline as dispatch.SinglePeriodTimeline).timelines
                        var timelineList = Arrays.asList(*childTimelines)
                        Checks.checkState(timelineList.size == player.sourceHolders.size)
                        for (index in timelineList.indices) {
                            var child = timelineList.get(index) as MediaTimeline
                            var holder = player.sourceHolders.get(index) as dispatch.PlayerImpl.SourceHolder
                            holder.timeline = child
                        }
                    }
                    var positionUs = -9223372036854775807L
                    if (player.hasPendingSeek) {
                        var positionInfo = update.playbackInfo
                        // positionChanged is false only when both the period id and the requested
                        // position equal the previous playback info. For example, the same period
                        // with requested 5000 against previous 5000 gives false.
                        positionChanged = if (positionInfo.periodId == player.lastPlaybackInfo.periodId && positionInfo.requestedPositionUs == player.lastPlaybackInfo.positionUs) false else true
                        if (positionChanged) {
                            // For a non-ad period in a non-empty timeline, the period's offsetUs
                            // is added to the requested position. For example, requested 2000000
                            // with offset 500000 gives 2500000. Ad periods or an empty timeline
                            // use the requested position unchanged.
                            if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                var newInfo = update.playbackInfo
                                var periodId = newInfo.periodId
                                var requestedPositionUs = newInfo.requestedPositionUs
                                var period = player.period
                                timeline.getPeriodByUid(periodId.periodUid, period)
                                positionUs = requestedPositionUs + period.offsetUs
                            } else {
                                positionUs = update.playbackInfo.requestedPositionUs
                            }
                        } else {
                            positionUs = -9223372036854775807L
                        }
                    }
                    // The flag is cleared whether or not the seek moved the position, so a stored
                    // seek affects one applied update only.
                    player.hasPendingSeek = false
                    player.applyPlaybackUpdate(update.playbackInfo, 1, player.pendingPlaybackParam, positionChanged, player.pendingSeekPosition, positionUs, -1, false)
                }
            }
            2 -> {
                var dispatcher = target as com.applovin.exoplayer2.d.g.a_2
                var listener = argument as com.applovin.exoplayer2.d.g
                com.applovin.exoplayer2.d.g.a_2.c(dispatcher, listener)
            }
            3 -> {
                var callbacks = target as ArrayList<Pair<*, *>>
                var batch = argument as RequestBatch
                // Every individual (callback, response) pair is completed first. Only after that
                // are the batch-level callbacks told the batch finished.
                var iterator = callbacks.iterator()
                while (iterator.hasNext()) {
                    var pair = iterator.next()
                    var callback = pair.first as Request.ResponseCallback
                    var response = pair.second
                    // The second element of each pair must be ResponseData or the cast throws.
                    callback.onCompleted(response as ResponseData)
                }
                var batchIterator = batch.callbacks.iterator()
                while (batchIterator.hasNext()) {
                    var requestListener = batchIterator.next() as RequestBatch.Callback
                    requestListener.onBatchCompleted(batch)
                }
            }
            4 -> {
                var tree = target as String
                var uploader = argument as TreeUploader
                TreeUploader.TAG
                var uploaderClass = TreeUploader::class.java
                // When CrashGuard reports TreeUploader as guarded, this branch does nothing.
                // Otherwise any Throwable inside is passed to CrashGuard.guard rather than
                // escaping run.
                if (!CrashGuard.isGuarded(uploaderClass)) {
                    try {
                        var bytes = tree.toByteArray(Charsets.UTF_8)
                        // The UTF-8 bytes of the tree are hashed with MD5. A null digest still
                        // leads to a send, so a failed hash never suppresses an upload.
                        var digest = HashUtils.digest("MD5", bytes)
                        var defaultDate = SessionConfig.DEFAULT_DATE
                        var currentConfig = SessionConfig.Companion.current()
                        // Send the tree only when its digest differs from the last one sent.
                        if (digest == null || digest != uploader.lastDigest) {
                            uploader.sendRequest(TreeUploader.RequestFactory.create(tree, currentConfig, AppContextHolder.get()), digest)
                        }
                    } catch (error: Throwable) {
                        CrashGuard.guard(uploaderClass, error)
                    }

                }
            }
            5 -> {
                var client = target as QueryView
                var listener = argument as QueryListener
                var registry = client.listenerRegistry
                var queryKey = listener.query
                // Listeners for the same query share one QueryState. The first listener creates
                // it, and isNewQuery then decides whether the sync engine must start listening.
                var targetEntry = registry.queries.get(queryKey) as QueryState?
                var isNewQuery = targetEntry == null
                if (isNewQuery) {
                    targetEntry = QueryState()
                    registry.queries.put(queryKey, targetEntry)
                }
                targetEntry!!.listeners.add(listener)
                // The new listener takes the registry's current online state before any snapshot
                // is considered.
                listener.onlineState = registry.onlineState
                var raised = false
                var snapshot = listener.snapshot
                if (snapshot != null && !listener.raisedInitialEvent && listener.shouldRaiseInitialEvent(snapshot, listener.onlineState)) {
                    listener.raiseInitialEvent(listener.snapshot)
                    raised = true
                }
                b3_2.H(!raised, "onOnlineStateChanged() shouldn't raise an event for brand-new listeners.")
                var lastSnapshot = targetEntry.viewSnapshot
                // An existing view snapshot for the query is replayed to the new listener. When
                // that produces an event, the registry also raises its snapshots-in-sync event.
                if (lastSnapshot != null && listener.onViewSnapshot(lastSnapshot)) {
                    registry.raiseSnapshotsInSyncEvent()
                }
                // Only the first listener for a query reaches the sync engine; later listeners
                // reuse the existing remote listen and view.
                if (isNewQuery) {
                    var queryCache = registry.syncEngine
                    queryCache.assertCallback("listen")
                    var map = queryCache.queryViewsByQuery
                    var listenedQuery = queryKey
                    var alreadyListening = map.containsKey(listenedQuery)
                    b3_2.H(!alreadyListening, "We already listen to query: %s", listenedQuery)
                    var listenTarget = queryKey.toTarget()
                    var queryData2 = queryCache.localCache.targetCache.getTargetData(listenTarget)
                    var targetId: Int
                    // A target already in the cache keeps its id. Otherwise a target is allocated
                    // inside a persistence transaction, and its id and data are read from the
                    // allocation afterwards.
                    if (queryData2 != null) {
                        targetId = queryData2.targetId
                    } else {
                        var allocation = LocalCache.TargetAllocation()
                        queryCache.localCache.persistence.runTransaction(TaskRunnable(queryCache.localCache, allocation, listenTarget, 2), "Allocate target")
                        targetId = allocation.targetId
                        queryData2 = allocation.targetData
                    }
                    var sparseArray = queryCache.localCache.targetDataByTarget
                    var existing = sparseArray.get(targetId)
                    // Target data is added to the local maps only when the id is absent, so an
                    // existing entry is kept.
                    if (existing == null) {
                        sparseArray.put(targetId, queryData2)
                        queryCache.localCache.targetIdByTarget.put(listenTarget, targetId)
                    }
                    queryCache.remoteStore.listen(queryData2)
                    var resumeToken = queryData2.resumeToken
                    // The local query result supplies both the documents and the remote keys that
                    // seed the new view.
                    var queryResult = queryCache.localCache.executeQuery(queryKey, true)
                    var i3 = queryData2.targetId
                    var list = queryCache.queriesByTarget.get(i3)
                    // When other queries already map to this target id, the first one's view sync
                    // state is reused; with none, 1 is used. The boolean passed to TargetUpdate is
                    // true only when that state equals 3.
                    var syncState = if (list != null) {
                        var queryKey2 = list.get(0)
                        var queryData3 = map.get(queryKey2) as QueryTarget
                        queryData3.view.syncState
                    } else {
                        1
                    }
                    var z3 = syncState == 3
                    var emptyKeys = DocumentId.EMPTY_SET
                    var targetUpdate = TargetUpdate(resumeToken, z3, emptyKeys, emptyKeys, emptyKeys)
                    var view = QueryMapper(queryKey, queryResult.remoteKeys as KeyedSet<*>)
                    var viewDocumentChanges = view.computeDocChanges(queryResult.documents as KeyedMap<*, *>, null)
                    // applyChanges returns a pair. Its second part updates the tracked limbo
                    // documents for the target, and its first part is the snapshot sent to the
                    // sync engine listener.
                    var queryChanges = view.applyChanges(viewDocumentChanges, targetUpdate)
                    queryCache.updateTrackedLimbos(i3, queryChanges.second as List<*>)
                    // The query is recorded both ways: query to QueryTarget, and target id to a
                    // list of queries, created with capacity 1 on first use.
                    map.put(queryKey, QueryTarget(queryKey, i3, view))
                    var map2 = queryCache.queriesByTarget
                    if (!map2.containsKey(i3)) {
                        map2.put(i3, ArrayList(1))
                    }
                    map2.get(i3)!!.add(queryKey)
                    var snapshotResult = queryChanges.first as SnapshotState?
                    var callback = queryCache.syncEngineListener
                    (callback as ListenerRegistry).onViewSnapshots(Collections.singletonList(snapshotResult))
                }

            }
            else -> {
                // Every kind other than 0 to 5 lands here, so an unknown kind still needs an
                // EventView target and an EventPayload argument.
                var eventView = target as EventView
                var payload = argument as EventPayload
                EventView.logger
                var eventType = payload.type
                // The payload's type and data are passed to the view as separate arguments.
                eventView.handle(eventType, payload.data)
            }
        }
        return
    }
}
