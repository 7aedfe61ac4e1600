package app.dorrotia.stickers.app.ui.screen.splash

import android.os.Looper
import app.auth.AppRepository
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J1: the launcher signs a guest in when there is no session, then opens MainActivity and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplashActivityTest {
    private lateinit var koin: Koin

    @Before
    fun setUp() { koin = ShellKoin.start(guest = false) }

    @After
    fun tearDown() = ShellKoin.stop()

    @Test
    fun opensMainAfterTheGuestSignIn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.hasExtra(SplashActivity.EXTRA_SHOW_SIGN_UP))
        assertTrue(splash.isFinishing)
        assertNotNull(koin.get<AppRepository>().observeUser.value)
    }
}
