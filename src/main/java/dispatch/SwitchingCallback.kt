/*
 * Adapts six callback interfaces to one target object, and uses kind to choose which event a
 * listener is told about. The main path backfills query indexes: collection groups are taken in
 * the order the index DAO offers them, documents are gathered from local cache and pending
 * overlays, the index entries are updated, and the saved offset of each group moves forward. The
 * other overrides report survey sync errors, respond to a stylize fragment result, log ad revenue
 * and handle pack-detail menu items.
 */
package dispatch

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.cropping.CroppingViewModel
import app.dispatch2.ListenerSet
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.LikePackCoroutine
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.packdetail.RemovePackCoroutine
import analytics.PlaybackObserver
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import indexing.DocumentsResult
import indexing.IndexBackfiller
import indexing.OffsetDao
import indexing.SoyDao
import kotlinx.coroutines.launch
import model.CachedDocument
import model.CollectionOffset
import model.IndexDefinition
import mutation.PatchMutation
import player.PlaybackEngine
import reactive.ValueConsumer
import surveylog.ExceptionLogger
import surveys.SurveySeenSync
import analytics.AnalyticsService
import util.BackfillTask
import util.IconResolver

class SwitchingCallback(val target: Any, val kind: Int): ListenerSet.Event, androidx.fragment.app.p0_2, MaxAdRevenueListener, Toolbar.OnMenuItemClickListener, BackfillTask, ValueConsumer {

    /**
     * Returns how many documents were indexed out of the maxDocumentsToProcess budget.
     */
    override fun backfillCollections(): Int {
        val d = target as IndexBackfiller
        val provider = d.soyDaoProvider
        val indexingBackfiller: SoyDao = provider.get()
        val collections: MutableSet<String> = HashSet()
        val backfillLimit = d.maxDocumentsToProcess
        var left = backfillLimit
        // The loop stops once the budget is spent, when no group is left, or when a group comes
        // back a second time, which means every group has been visited.
        while (left > 0) {
            val currentCollection: String? = indexingBackfiller.nextCollectionGroup()
            if (currentCollection == null || collections.contains(currentCollection)) {
                break
            }
            IconResolver.log(1, "IndexBackfiller", "Processing collection: %s", currentCollection)
            val soyDao: SoyDao = provider.get()
            val offsetDao: OffsetDao = d.offsetDaoProvider.get()
            val offset: CollectionOffset = soyDao.minOffset(currentCollection)
            val localIndexedEntities = offsetDao.remoteDocumentCache.getAll(currentCollection, offset, left)
            // Overlays only fill the budget that cached documents leave; with 50 left and 30
            // cached documents, at most 20 overlays are read, starting at the offset's batch id.
            val remoteEntries = if (left - localIndexedEntities.size > 0) {
                val fetchFrom = offset.batchId
                val limit = left - localIndexedEntities.size
                offsetDao.overlayCache.getOverlays(fetchFrom, limit, currentCollection)
            } else {
                emptyMap()
            }
            var latestPosition = -1
            for (entry in remoteEntries.values) {
                // An overlay for a document not yet gathered needs a base document: a patch builds
                // on the cached document, and any other mutation starts from an invalid one.
                if (!localIndexedEntities.containsKey(entry.key())) {
                    val key = entry.key()
                    val missingKey = entry.key()
                    localIndexedEntities[key] = if (entry.mutation() is PatchMutation) {
                        offsetDao.remoteDocumentCache.getDocument(missingKey)
                    } else {
                        CachedDocument.invalid(missingKey)
                    }
                }
                // latestPosition keeps the largest batch id seen, and stays -1 when there are no
                // overlays.
                latestPosition = maxOf(latestPosition, entry.largestBatchId())
            }

            offsetDao.populateOverlays(localIndexedEntities.keys, remoteEntries)
            val orderingData = DocumentsResult.of(latestPosition, offsetDao.applyOverlays(localIndexedEntities, remoteEntries, emptySet()))
            val documents = orderingData.documents
            soyDao.updateIndexEntries(documents)
            // The new offset is the newest of the starting offset and every indexed document.
            val iterator = documents.iterator()
            var newest = offset
            while (iterator.hasNext()) {
                val candidate = IndexDefinition.Offsets.fromDocument(iterator.next().value)
                if (candidate.compareTo(newest) > 0) {
                    newest = candidate
                }
            }
            // Taking the maximum keeps the stored batch id from moving back behind the starting
            // offset.
            val newPosition = maxOf(orderingData.batchId, offset.batchId)
            val offsetUpdate = CollectionOffset(newest.version, newest.documentKey, newPosition)
            IconResolver.log(1, "IndexBackfiller", "Updating offset: %s", offsetUpdate)
            soyDao.updateCollectionGroup(currentCollection, offsetUpdate)
            // The budget shrinks by every document indexed, including documents that came only
            // from overlays.
            left -= documents.size()
            collections.add(currentCollection)
        }
        val numIndexed = backfillLimit - left
        return numIndexed
    }

    override fun accept(obj: Any?) {
        val d = target as SurveySeenSync
        val throwable = obj as Throwable

        val wrappedException = IllegalStateException(
            "Error occurred during synchronisation of surveys` `seen` status.",
            throwable
        )

        (d.errorLogger as ExceptionLogger).logException(
            wrappedException
        )
        // Clearing the flag after logging lets a later sync start.
        d.syncInProgress.set(false)
    }

    /**
     * Only the "rq-ai-stylize" result key is handled; a missing string resets cropping, and a
     * present one is published as the stylized image.
     */
    override fun c(bundle: Bundle, key: String) {
        val d = target as CroppingFragment
        when (key) {
            "rq-ai-stylize" -> {
                val string = bundle.getString("rq-ai-stylize")
                val viewModel = d.cropViewModel
                if (string == null) {
                    viewModel.sendEvent(CroppingViewModel.CroppingEvent.ResetEvent)
                } else {
                    viewModel.stylizedImage.publish(string)
                }
            }
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            // Kind 0 sends the position holder's current state; any other kind sends a bare
            // notification to a PlaybackObserver.
            0 -> (listener as PlaybackEngine.Listener).onCurrentStateChanged((target as PositionInfo).currentState)
            else -> (listener as PlaybackObserver).notifyEvent()
        }
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        val d = target as CreateStickerActivity
        (d.featureService.value as AnalyticsService).logAdRevenue(
            ad.adUnitId, ad.format.label, ad.networkName, ad.revenue
        )
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val d = target as PackDetailActivity
        when (item.itemId) {
            R.id.action_remove_pack -> {
                val viewModel = d.viewModel
                IconResolver.scopeOf(viewModel).launch(block = RemovePackCoroutine(viewModel, null))
                return true
            }
            R.id.action_like -> {
                val viewModel = d.viewModel
                // A like is launched only when a pack is loaded, but the click is consumed either
                // way.
                val value = viewModel.currentPack.value
                if (value != null) {
                    IconResolver.scopeOf(viewModel).launch(block = LikePackCoroutine(viewModel, value, null))
                }
                return true
            }
        }
        // Returning false lets other handlers process menu items this listener does not know.
        return false
    }

}
