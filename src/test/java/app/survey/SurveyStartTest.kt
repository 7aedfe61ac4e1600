package app.survey

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyStartTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** The survey SDK start as App.onCreate does it (without the config load). */
    private fun startSurveys(): SessionTracker {
        val holder = ContextHolder(app)
        ContextHolder.instance = holder
        val tracker = holder.tracker
        val context = tracker.application.get()!!
        context.registerReceiver(SurveyReceiver(tracker), tracker.intentFilter)
        tracker.events.activityEvents.addObserver(ActivityCallback(tracker))
        tracker.events.connectivityEvents.addObserver(ConnectivityCallback(tracker))
        tracker.events.foregroundEvents.addObserver(ForegroundCallback(tracker))
        tracker.events.screenEvents.addObserver(ScreenCallback(tracker))
        tracker.start()
        ContextHolder.initialized = true
        return tracker
    }

    @After
    fun tearDown() {
        ContextHolder.instance = null
        ContextHolder.initialized = false
    }

    @Test
    fun activityLifecycleAndConnectivityReachTheTracker() {
        val tracker = startSurveys()

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(tracker.isInForeground)
        assertSame(controller.get(), tracker.currentActivity?.get())

        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, tracker.isOnline)

        // Leaving the last activity sends the app to the background and drops the activity.
        controller.pause().stop()
        assertFalse(tracker.isInForeground)
        assertNull(tracker.currentActivity)
    }

    @Test
    fun startingTwiceRegistersTheLifecycleCallbacksOnce() {
        val tracker = startSurveys()
        tracker.start()
        val foregroundChanges = mutableListOf<Boolean>()
        tracker.events.foregroundEvents.addObserver { foregroundChanges.add(it) }

        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()

        assertEquals(listOf(true, false), foregroundChanges)
    }
}
