/*
 * Builds the analytics services from ServiceModules.appModule over a Koin graph whose
 * AppRepository, ActiveContract and RemoteConfig are reflection proxies answering by method name,
 * beside a freshly initialized default FirebaseApp. The tests check that tracked events reach the
 * survey triggers ContextHolder holds, that the signed-in user's profile becomes Mixpanel super
 * properties and its distinct id, that events throw while the survey SDK is marked unstarted, and
 * that Crashlytics writes session files. ContextHolder's static fields and FirebaseApp instances
 * live for the whole process, so tearDown resets them for the next test.
 */
package analytics

import android.content.Context
import app.auth.AppRepository
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.config3.RemoteConfigData
import app.di.modules.ServiceModules
import app.flow.contract.ActiveContract
import app.survey.ContextHolder
import app.survey.EventCondition
import app.survey.SurveyEventTrigger
import app.user.SocialLink
import app.user.User
import app.user.UserProfile
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.Date

// Offline: Firebase and Mixpanel queue what they receive and never reach a server.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsServicesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val user = User("user-1", null, "Ann", UserProfile(isAdsFree = true,
        socialLinks = listOf(SocialLink.Instagram("ann"), SocialLink.Web("https://ann.example"))))

    /**
     * Each call on the proxy, whatever its arguments, returns answer(method name); equals,
     * hashCode and toString go through answer as well.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Before
    fun setUp() {
        // The default app from the resources (google_app_id) with the manifest's registrars, as
        // FirebaseInitProvider starts it; an app another test left behind is replaced.
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context)
        // Every method of this config answers null; the same instance backs both the RemoteConfig
        // binding and AppConfig.
        val remoteConfig = fake<RemoteConfig> { null }
        startKoin {
            modules(ServiceModules.appModule, module {
                single<Context> { context }
                single<AppRepository> {
                    // observeLoginState gives a StateFlow already holding the user, so a collector
                    // gets it at once; every other flow method gets a fresh SharedFlow that
                    // nothing emits into.
                    fake { name ->
                        when (name) {
                            "observeLoginState" -> MutableStateFlow(user)
                            "getToken" -> "user-1"
                            else -> MutableSharedFlow<User>()
                        }
                    }
                }
                // observeActive completes without emitting; every other method answers false.
                single<ActiveContract> { fake { name -> if (name == "observeActive") emptyFlow<Boolean>() else false } }
                single<RemoteConfig> { remoteConfig }
                single { AppConfig(0, RemoteConfigData(), remoteConfig, apiSecret = "test-token") }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        FirebaseApp.getApps(context).forEach { it.delete() }
        // The survey holder is a process-wide static, so it is cleared for the next test.
        ContextHolder.instance = null
        ContextHolder.initialized = false
    }

    private fun analytics(): AnalyticsService =
        org.koin.core.context.GlobalContext.get().get<AnalyticsService>()

    @Test
    fun trackedEventReachesTheSurveyConditionsUnderItsEventName() {
        val surveys = ContextHolder(context)
        ContextHolder.instance = surveys
        // Marks the survey SDK as started; the third test shows events throw while this flag is
        // false.
        ContextHolder.initialized = true
        val condition = EventCondition(setOf("save_sticker"))
        var shown = 0
        // The trigger fires its block, counted in shown, when its one condition matches.
        surveys.triggers.add(SurveyEventTrigger(listOf(condition)) { shown++ })

        val service = analytics()
        // The condition is keyed on "save_sticker", so passing here means this call is tracked
        // under that event name.
        service.trackStickersCreated(3, true)

        assertTrue(condition.matched)
        assertEquals(1, shown)
        // The stale config (never loaded) was reloaded and its time set at once.
        assertTrue(Date().time - surveys.config.lastUpdatedAt.time < 60_000)

        // The condition goes back to unmatched, and shown stays at 1 because the trigger does not
        // fire again.
        service.logSettingsOpened() // "profile_settings" resets the condition
        assertFalse(condition.matched)
        assertEquals(1, shown)
    }

    @Test
    fun signedInUserIsIdentifiedWithItsPropertiesInMixpanel() {
        // Cast to reach the tracker's Mixpanel instance.
        val tracker = analytics() as AnalyticsTracker
        val properties = tracker.mixpanel.superProperties
        assertEquals("true", properties.getString("isAdsFree"))
        assertEquals("false", properties.getString("hasProfilePhoto"))
        // The user's two social links are counted and stored as the string "2".
        assertEquals("2", properties.getString("socialLinks"))
        // "user-1" is both the user's id and what the fake's getToken returns.
        assertEquals("user-1", tracker.mixpanel.distinctId)
    }

    @Test
    fun eventsThrowWhenTheSurveySdkIsNotStartedButNotWhenAValueIsNull() {
        ContextHolder.instance = ContextHolder(context)
        ContextHolder.initialized = true
        // A null message leaves its key out.
        analytics().addPackToWhatsappFailed(null)

        ContextHolder.initialized = false
        // Only the flag changed since the call above, so the throw comes from the unstarted survey
        // SDK.
        assertThrows(IllegalStateException::class.java) { analytics().getFeed() }
    }

    @Test
    fun crashlyticsRecordsLogsAndNonFatals() {
        val crashlytics = org.koin.core.context.GlobalContext.get().get<CrashlyticsService>()
        crashlytics.log("opened the editor")
        crashlytics.report(IllegalStateException("boom"))
        // A null throwable is passed as well; the test only requires that the call does not throw.
        crashlytics.recordException(null)
        // Polls the files dir every 50 ms for up to 10 s for a file whose name starts with "event"
        // and one named "userlog"; if they never appear, the assertion message lists the names
        // found.
        val deadline = System.currentTimeMillis() + 10_000
        var files = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            files = context.filesDir.walkTopDown().filter { it.isFile }.map { it.name }.toList()
            if (files.any { it.startsWith("event") } && "userlog" in files) break
            Thread.sleep(50)
        }
        // Crashlytics writes the non-fatal and the log lines into its open session's files.
        assertTrue(files.toString(), files.any { it.startsWith("event") } && "userlog" in files)
    }
}
