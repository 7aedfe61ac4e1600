/*
 * Exercises the survey SDK's wiring on a bare Application: lifecycle, connectivity and foreground
 * events reaching the session tracker, a repeated start, saved surveys shown when their trigger
 * events fire, and triggers replaced by a new save. startSurveys builds the shared ContextHolder
 * singleton by hand, and tearDown clears it, so each test begins with a fresh holder. track
 * applies one event to every trigger and then drains the main looper, so work the triggers post to
 * the main thread has run before the assertions.
 */
package app.survey

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.Color
import android.os.Looper
import app.dorrotia.stickers.R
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
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsFentaRel
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyStartTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** The survey SDK start as App.onCreate does it (without the config load). */
    private fun startSurveys(): SessionTracker {
        val holder = ContextHolder(app)
        // Published before the observers are added, because track and the tests reach the holder
        // through ContextHolder.instance.
        ContextHolder.instance = holder
        val tracker = holder.tracker
        val context = tracker.application.get()!!
        // The context comes from the tracker's application reference through get(), forced
        // non-null so a missing context fails at once.
        context.registerReceiver(SurveyReceiver(tracker), tracker.intentFilter)
        tracker.events.activityEvents.addObserver(ActivityCallback(tracker))
        tracker.events.connectivityEvents.addObserver(ConnectivityCallback(tracker))
        tracker.events.foregroundEvents.addObserver(ForegroundCallback(tracker))
        tracker.events.screenEvents.addObserver(ScreenCallback(tracker))
        // start comes after all four observers are added, so every event delivered after it finds
        // its callback registered.
        tracker.start()
        // initialized is set last, after start, and tearDown resets it together with instance.
        ContextHolder.initialized = true
        return tracker
    }

    @After
    fun tearDown() {
        // Clearing the static holder keeps one test's tracker, triggers and display state from
        // reaching the next test.
        ContextHolder.instance = null
        ContextHolder.initialized = false
    }

    @Test
    fun activityLifecycleAndConnectivityReachTheTracker() {
        val tracker = startSurveys()

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        // setup() takes the activity through create, start and resume, which the tracker's
        // callbacks see as the app entering the foreground.
        assertTrue(tracker.isInForeground)
        assertSame(controller.get(), tracker.currentActivity?.get())

        // The broadcast reaches the receiver registered with the tracker's intent filter; idling
        // the looper delivers it before isOnline is read.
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
        // A second start must not register the lifecycle callbacks again; with a double
        // registration each change would be reported twice, and the list would read true, true,
        // false, false.
        tracker.start()
        val foregroundChanges = mutableListOf<Boolean>()
        tracker.events.foregroundEvents.addObserver { foregroundChanges.add(it) }

        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()

        // The observer is added after both starts, so it sees exactly one entry into the
        // foreground from setup and one exit from stop.
        assertEquals(listOf(true, false), foregroundChanges)
    }

    /** What AnalyticsTracker.trackEvent does with the survey triggers for each tracked event. */
    private fun track(action: String) {
        val triggers = ContextHolder.instance!!.triggers
        synchronized(triggers) {
            for (trigger in triggers) {
                // matched is overwritten on every event, not accumulated: it becomes true only if
                // this action is in the condition's event set, so an earlier match does not carry
                // over.
                trigger.conditions.filterIsInstance<EventCondition>().forEach { it.matched = action in it.events }
                trigger.evaluate()
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun aSurveyShowsOnItsEventsOnceUnlessItRecursOverTheResumedActivity() {
        startSurveys()
        val holder = ContextHolder.instance!!
        val surveys = listOf(
            Survey("once", SurveySettings(false), listOf(SurveyNpsFentaRel(1L, SurveyNpsPointSettings("No", "Yes"), "Score?")),
                setOf("get_feed"), listOf(MicroColorScheme(Color.WHITE, Color.BLACK, Color.BLUE, Color.BLUE))),
            Survey("recurring", SurveySettings(true), events = setOf("open_pack"))
        )
        holder.configLoader.persistenceManager.saveSurveys(surveys)
        // "other_event" is in neither survey's event set, so nothing happens.
        track("other_event")
        // No resumed activity: the survey waits for the next one.
        track("get_feed")
        assertNull(holder.displayEngine.survey)
        // Resuming an activity releases the waiting survey, which is started as SurveyActivity on
        // top of it.
        val below = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = below.get()
        val shown = shadowOf(activity).nextStartedActivity
        assertEquals(SurveyActivity::class.java.name, shown?.component?.className)
        assertEquals("once", holder.displayEngine.survey?.id)
        // While it is on screen the event shows nothing more; dismissed with its card's close button it
        // never shows again.
        track("get_feed")
        assertNull(started(activity))
        below.pause()
        val survey = Robolectric.buildActivity(SurveyActivity::class.java, shown).setup()
        survey.get().findViewById<MicroSurveyHeader>(R.id.fragment_micro_survey_point_card_header).f.performClick()
        // Pausing, stopping and destroying the survey and then resuming the activity below follows
        // the return path; after it the engine holds no survey.
        survey.pause().stop().destroy()
        below.resume()
        assertNull(holder.displayEngine.survey)
        track("get_feed")
        assertNull(started(activity))

        // "recurring" has recurring set in its SurveySettings, so unlike "once" it shows again on
        // its event.
        track("open_pack")
        assertEquals(SurveyActivity::class.java.name, started(activity))
        // Closing through the engine ends the current display, so the recurring survey can start
        // again on its next event.
        holder.displayEngine.close()
        track("open_pack")
        assertEquals(SurveyActivity::class.java.name, started(activity))

        // Nor after a restart: the seen state outlives the SDK instance.
        startSurveys()
        // The new holder's persistence manager has no triggers, so the surveys are saved again;
        // "once" still stays hidden because its seen state was kept.
        ContextHolder.instance!!.configLoader.persistenceManager.saveSurveys(surveys)
        track("get_feed")
        // Pausing and resuming gives a waiting survey a resumed activity to appear over, so a null
        // here also rules out a survey that is only waiting.
        below.pause().resume()
        assertNull(started(activity))
    }

    @Test
    fun aNewWorkspaceReplacesTheTriggers() {
        startSurveys()
        val holder = ContextHolder.instance!!
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val repository = holder.configLoader.persistenceManager
        repository.saveSurveys(listOf(Survey("a", SurveySettings(true), events = setOf("get_feed"))))
        // A second save replaces the trigger set instead of adding to it, leaving holder.triggers
        // with one entry for the survey's new event.
        repository.saveSurveys(listOf(Survey("a", SurveySettings(true), events = setOf("open_pack"))))

        // The first workspace's condition is disposed: its event no longer shows the survey.
        track("get_feed")
        assertNull(started(activity))
        track("open_pack")
        assertEquals("a", holder.displayEngine.survey?.id)
        assertEquals(1, holder.triggers.size)

        // An empty save clears the triggers, so after the engine is closed the event shows
        // nothing.
        repository.saveSurveys(emptyList())
        holder.displayEngine.close()
        track("open_pack")
        assertNull(holder.displayEngine.survey)
    }
}
