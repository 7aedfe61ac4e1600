/*
 * Robolectric tests that open the sign-up host, the create-pack activity and the profile editor on
 * a Koin graph started before each test, then check which texts their Compose content shows. setUp
 * starts Koin, replaces the uncaught-exception handler and pauses the choreographer, and tearDown
 * undoes all three. Because frames are paused, no check reads the screen right after setup: each
 * goes through awaitTrue, which moves the main looper on in 16 ms steps and reads the texts again
 * after every step.
 */
package app.signup.ui

import android.content.Intent
import androidx.core.os.bundleOf
import app.auth.AppRepository
import app.dorrotia.stickers.R
import app.dorrotia.stickers.auth.ui.screen.root.RootActivity
import app.dorrotia.stickers.create_pack.ui.screen.root.CreatePackActivity
import app.profile.ProfileEditFragment
import app.profile.signUp
import androidx.fragment.app.FragmentActivity
import app.profile.startProfileKoin
import app.profile.stopProfileKoin
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import repository.awaitCurrentUser
import repository.call

/** The sign-up host, the create-pack screen and the profile editor open on the data layer's stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignUpScreensTest {
    /**
     * Used to start and stop Koin and to read string resources, so assertions follow the current
     * resources rather than fixed text.
     */
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    /**
     * Read when the test instance is built, before setUp replaces it, so tearDown can restore the
     * handler that was in place.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        // Tests read AppRepository from this graph; stopProfileKoin in tearDown undoes this start.
        koin = startProfileKoin(context)
        // Crashlytics ends the JVM on an uncaught exception, and Firebase Sessions throws on its
        // own thread here once an activity runs (no sessions service under Robolectric).
        Thread.setDefaultUncaughtExceptionHandler { _, e -> System.err.println("uncaught: $e") }
        // The sign-up showcase scrolls for ever: frames come only as the test clock moves on.
        ShadowChoreographer.setPaused(true)
        // While paused, a frame is delivered only as the looper clock passes this delay; awaitTrue
        // advances by the same 16 ms, so each step can bring one frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** Lets frames run (16 ms each) until the condition holds, for at most 10 s of app time. */
    private fun awaitTrue(what: String, condition: () -> Boolean) {
        // 600 steps of 16 ms give 9.6 s of looper time; the condition is tested before each step,
        // so one that already holds returns without running a frame.
        repeat(600) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        // Reached only when all 600 checks failed; the message names what was awaited.
        throw AssertionError("timed out waiting for $what")
    }

    @After
    fun tearDown() {
        // Puts back the handler saved at construction so the swallowing handler from setUp does
        // not outlive this test.
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        ShadowChoreographer.setPaused(false)
        stopProfileKoin(context)
    }

    @Test
    fun guestSeesTheSignUpScreenFirst() {
        call { koin.get<AppRepository>().signInAsGuest() }
        // Waits for the guest session before the activity is built, so the screen it opens with
        // does not depend on timing.
        koin.get<AppRepository>().awaitCurrentUser()
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val title = context.getString(R.string.screen_auth_title)
        awaitTrue("the sign-up title") { title in activity.composeTexts() }
        // Read once after the title has appeared, since both texts come from the same screen.
        assertTrue(context.getString(R.string.screen_auth_button_skip) in activity.composeTexts())
    }

    @Test
    fun signedInUserWithAUsernameGoesStraightToOnboarding() {
        // Here the user is signed up with a username, and the expected first screen is the
        // username input step, not the sign-up title.
        koin.signUp("lena")
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val usernameTitle = context.getString(R.string.screen_username_input_subtitle)
        awaitTrue("the username step") { usernameTitle in activity.composeTexts() }
    }

    @Test
    fun modalShowsTheMessageOfThePlaceThatAskedForIt() {
        call { koin.get<AppRepository>().signInAsGuest() }
        koin.get<AppRepository>().awaitCurrentUser()
        // The modal type and the message go in as the "modal" and "message" extras; the exact
        // message string must then appear among the shown texts.
        val intent = Intent(context, RootActivity::class.java)
            .putExtras(bundleOf("modal" to ModalType.MODAL, "message" to "Sign in to follow"))
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        awaitTrue("the modal message") { "Sign in to follow" in activity.composeTexts() }
    }

    @Test
    fun createPackActivityOpensItsForm() {
        // "arg-animated" set to false opens the form for a still pack.
        val intent = Intent(context, CreatePackActivity::class.java).putExtra("arg-animated", false)
        val activity = Robolectric.buildActivity(CreatePackActivity::class.java, intent).setup().get()
        val title = context.getString(R.string.screen_create_pack_title)
        awaitTrue("the create-pack title") { title in activity.composeTexts() }
    }

    @Test
    fun profileEditorShowsTheSignedInUsersName() {
        koin.signUp("nora")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists before awaitTrue
        // starts stepping frames.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileEditFragment()).commitNow()
        val save = context.getString(R.string.screen_edit_profile_button_save)
        // One snapshot of the texts serves both checks, so the save button and the name must show
        // in the same frame.
        awaitTrue("the editor with the username") { activity.composeTexts().let { save in it && "nora" in it } }
    }
}
