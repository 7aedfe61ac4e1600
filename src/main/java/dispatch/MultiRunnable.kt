/*
 * Runs one of five deferred actions chosen by kind, using first and second as arguments whose
 * types depend on the kind. They forward a key-loaded event to a parent listener, log a predicted
 * click event, end a scheduler job, attach a runnable to a fragment tied to an activity's stop, or
 * attach a client event to a service holder. Arguments of the wrong type fail with a cast
 * exception when run is called.
 */
package dispatch

import android.app.job.JobParameters
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.q_2
import channel.ClientEvent
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import lifecycle.StopObserverRegistry
import services.ServiceHolder
import source.PlaybackSource
import suggestedevents.ClickEventProcessor

class MultiRunnable(val kind: Int, val first: Any?, val second: Any?): Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val d = first as SourceList.ForwardingListener
                val params = second as Pair<Int, PlaybackSource.PeriodId>
                d.parent.eventListener.onKeysLoaded(params.first, params.second)
            }
            1 -> {
                val queriedEvent = first as String
                val buttonText = second as String
                // No dense features are passed; an empty FloatArray stands in for them.
                ClickEventProcessor.logPredictedEvent(queriedEvent, buttonText, FloatArray(0))
            }
            2 -> {
                val d = first as JobInfoSchedulerService
                val jobParameters = second as JobParameters
                // Passing false to jobFinished tells the job scheduler the job is done and should
                // not be rescheduled.
                d.jobFinished(jobParameters, false)
            }
            // The observer fragment is looked up by its tag so that repeated calls share one
            // fragment per activity.
            3 -> {
                val d = first as FragmentActivity
                val retryJobService = second as Runnable
                var fragment = StopObserverRegistry.castFragment(
                    d.supportFragmentManager.E("FirestoreOnStopObserverSupportFragment"),
                    StopObserverRegistry.StopObserverFragment::class.java,
                    "FirestoreOnStopObserverSupportFragment"
                ) as StopObserverRegistry.StopObserverFragment?
                if (fragment == null || fragment.isRemoving) {
                    fragment = StopObserverRegistry.StopObserverFragment()
                    val supportFragmentManager = d.supportFragmentManager
                    val transaction = q_2.b(supportFragmentManager, supportFragmentManager)
                    transaction.d(0, fragment, "FirestoreOnStopObserverSupportFragment", 1)
                    transaction.h()
                    val manager = d.supportFragmentManager
                    manager.y(true)
                    manager.F()
                }
                fragment.callbacks.register(retryJobService)
            }
            else -> {
                // Every kind above 3 reaches this branch, and the client may be null.
                val d = first as ServiceHolder
                val client = second as ClientEvent?
                d.attach(client)
            }
        }
    }

}
