/*
 * Checks that with the survey backend unreachable the app still goes from the splash screen to the
 * main screen, a tracked feed event starts no survey activity, no surveys are stored and the main
 * activity keeps running. The base URL is set as a system property before the class runs. The test
 * then idles the splash until it starts its next activity, builds that activity from the started
 * intent and waits for the config's last-update time to turn positive before tracking the event.
 */
package app.survey

import analytics.AnalyticsService
import app.StartAppTest
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.splash.SplashActivity
import app.feed.ui.ComposeScreen.idleUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** With the survey backend out of reach the app starts and runs on, and no survey is shown. */
@RunWith(StartAppTest.DeviceStart::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SurveyBackendDownTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheClientAtAClosedPort() {
            // Set in a @BeforeClass hook so the property is already in place when any test in the
            // class starts the app.
            System.setProperty("talsano.baseUrl", "http://127.0.0.1:9")
        }
    }

    @Test
    fun theAppRunsWithoutASurvey() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idleUntil(splash.window.decorView) { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().visible().get()
        // The first tracked event of the app has come (and launched a config reload, which fails too).
        assertTrue(idleUntil(main.window.decorView) { ContextHolder.instance!!.config.lastUpdatedAt.time > 0 })
        GlobalContext.get().get<AnalyticsService>().trackFeedStart()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // generateSequence drains every queued started intent until nextStartedActivity returns
        // null, so a survey start anywhere in the queue fails the check.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == SurveyActivity::class.java.name })
        assertTrue(ContextHolder.instance!!.configLoader.persistenceManager.surveys.isEmpty())
        assertFalse(main.isFinishing)
    }
}
