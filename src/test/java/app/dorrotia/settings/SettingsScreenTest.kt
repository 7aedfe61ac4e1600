package app.dorrotia.settings

import android.content.Intent
import androidx.fragment.app.commit
import app.auth.AppRepository
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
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
import app.modal.waitFor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J27: settings, opened from the profile's settings action, over the program's Koin and MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsScreenTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = ShellKoin.stop()

    /** As the profile's settings action (Destination.SettingsDestination) opens it: over the main screen. */
    private fun openSettings(main: MainActivity) = main.supportFragmentManager.commit {
        add(R.id.fragment_container, SettingsFragment())
        addToBackStack(null)
    }

    private fun string(id: Int) = context.getString(id)

    @Test
    fun supportMailRestoreAndSignOutBackToAGuest() {
        val koin: Koin = ShellKoin.start()
        val user = koin.signUp("olga")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        openSettings(main)
        val root = main.window.decorView
        assertTrue(texts(root).toString(), waitFor { texts(root).any { "app-version-name=1.0" in it && user.id in it } })

        tap(root, string(R.string.screen_settings_button_contact_us))
        assertTrue(waitFor { shadowOf(main).peekNextStartedActivity() != null })
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("support@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        // No store can restore anything here.
        tap(root, string(R.string.screen_settings_button_restore_purchase))
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == string(R.string.screen_settings_message_restore_purchase_failed) })

        tap(root, string(R.string.screen_settings_button_pp))
        assertTrue(waitFor { shadowOf(main).peekNextStartedActivity() != null })
        assertEquals("https://127.0.0.1/privacy-policy", shadowOf(main).nextStartedActivity.dataString)

        tap(root, string(R.string.screen_settings_button_sign_out))
        assertTrue(waitFor { string(R.string.screen_settings_sign_out_modal_message) in dialogTexts() })
        tapDialog(string(R.string.screen_settings_sign_out_modal_confirm))
        assertTrue(waitFor { main.supportFragmentManager.fragments.none { it is SettingsFragment } })
        val guest = koin.get<AppRepository>().observeLoginState().value!!
        assertTrue(guest.id != user.id)

        main.binding.mainNavigationView.selectedItemId = R.id.action_my_stickers
        assertTrue(waitFor { string(R.string.menu_my_stickers) in texts(root) && "olga" !in texts(root) })
    }

    private fun dialog() = ShadowDialog.getLatestDialog()?.window?.decorView

    private fun dialogTexts() = dialog()?.let { texts(it) }.orEmpty()

    private fun tapDialog(text: String) = tap(dialog()!!, text)
}
