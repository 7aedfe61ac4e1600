/*
 * Drives the settings screen inside the whole shell. ShellKoin starts the program's container with
 * a guest, a user signs up, and then MainActivity is built. openSettings reaches settings through
 * the My stickers tab and the header's popup menu. The test then checks each button in turn: the
 * support mail chooser, the failed-restore toast, the privacy-policy link and the sign-out dialog.
 * It ends on the guest that replaces the signed-up user.
 */
package app.dorrotia.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.auth.AppRepository
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import app.feed.ui.ComposeScreen.nodes
import app.feed.ui.ComposeScreen.idleUntil
import app.feed.ui.ComposeScreen.tap
import app.feed.ui.ComposeScreen.texts
import app.profile.signUp
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import app.modal.animationsOff
import app.modal.waitFor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import repository.awaitCurrentUser

/** Settings, opened from the profile's settings action, over the program's Koin and MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h891dp")
class SettingsScreenTest {
    /**
     * A getter, so the application is read fresh on each use.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Also deletes the FirebaseApps and clears ContextHolder, so the next test starts from
     * nothing.
     */
    @After
    fun tearDown() = ShellKoin.stop()

    /** The profile's settings action: My stickers, the header's "More" menu, then its settings item (a popup window). */
    private fun openSettings(main: MainActivity, username: String) {
        val root = main.window.decorView
        // Setting selectedItemId runs the navigation listener as a tap would.
        main.binding.mainNavigationView.selectedItemId = R.id.action_my_stickers
        assertTrue(texts(root).toString(), idleUntil(root) { username in texts(root) })
        // The "More" label sits on a node that may have no click action itself, so the walk goes
        // up to the first ancestor with OnClick. If there is none, more becomes null and the !!
        // throws.
        var more: SemanticsNode? = nodes(root).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("More") }
        while (more!!.config.getOrNull(SemanticsActions.OnClick) == null) more = more.parent
        // The semantics click action is invoked directly; no touch event is sent.
        more.config[SemanticsActions.OnClick].action!!.invoke()
        val item = string(R.string.screen_my_user_menu_settings)
        // The popup is a window of its own, outside the activity's decor view. Its root is found
        // by reading WindowManagerGlobal's view list reflectively.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // A lambda, so the window list is read again on every check as windows open and close.
        val windows = { (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>).filterIsInstance<View>() }
        // While a Compose popup shows, it asks for a frame every frame, so the looper is stepped task by task.
        fun step(done: () -> Boolean) = (0 until 5000).any { done() || run { shadowOf(Looper.getMainLooper()).runOneTask(); false } }
        assertTrue(step { windows().any { item in texts(it) } })
        val menu = windows().first { item in texts(it) }
        tap(menu, item)
        // Waiting until the popup's window is gone keeps later text lookups on the activity
        // window.
        assertTrue(step { menu !in windows() })
    }

    private fun string(id: Int) = context.getString(id)

    @Test
    fun supportMailRestoreAndSignOutBackToAGuest() {
        animationsOff()
        // Koin is started after animationsOff and before any user or activity exists.
        val koin: Koin = ShellKoin.start()
        // The sign-up comes before MainActivity is built, so the profile opens as this user.
        val user = koin.signUp("olga")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        openSettings(main, "olga")
        val root = main.window.decorView
        // The version and the user id must appear in the same text node.
        assertTrue(texts(root).toString(), waitFor { texts(root).any { "app-version-name=1.0" in it && user.id in it } })

        tap(root, string(R.string.screen_settings_button_contact_us))
        assertTrue(waitFor { shadowOf(main).peekNextStartedActivity() != null })
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real mail intent in EXTRA_INTENT. The !! fails the test if it is
        // missing.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("support@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        // No store can restore anything here.
        tap(root, string(R.string.screen_settings_button_restore_purchase))
        // Restoring fails in this environment, and the failure shows as a toast rather than in the
        // screen.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == string(R.string.screen_settings_message_restore_purchase_failed) })

        tap(root, string(R.string.screen_settings_button_pp))
        assertTrue(waitFor { shadowOf(main).peekNextStartedActivity() != null })
        assertEquals("https://127.0.0.1/privacy-policy", shadowOf(main).nextStartedActivity.dataString)

        tap(root, string(R.string.screen_settings_button_sign_out))
        // The confirmation appears in a dialog, so its texts are read from the latest dialog's
        // window.
        assertTrue(waitFor { string(R.string.screen_settings_sign_out_modal_message) in dialogTexts() })
        tapDialog(string(R.string.screen_settings_sign_out_modal_confirm))
        // Settings closing is the sign of a finished sign-out.
        assertTrue(waitFor { main.supportFragmentManager.fragments.none { it is SettingsFragment } })
        koin.get<AppRepository>().awaitCurrentUser()
        val guest = koin.get<AppRepository>().observeLoginState().value!!
        // A different id shows a new guest replaced the signed-up user.
        assertTrue(guest.id != user.id)

        // The guest's My stickers: the sign-in prompt instead of olga's profile.
        assertTrue(waitFor { string(R.string.modal_sign_in_title) in texts(root) && "olga" !in texts(root) })
    }

    /**
     * Null until a dialog has been shown.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()?.window?.decorView

    /**
     * Gives an empty result while no dialog exists, so waitFor keeps polling instead of throwing.
     */
    private fun dialogTexts() = dialog()?.let { texts(it) }.orEmpty()

    /**
     * The !! throws if no dialog is showing.
     */
    private fun tapDialog(text: String) = tap(dialog()!!, text)
}
