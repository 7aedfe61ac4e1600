package app.dorrotia.stickers.app.ui.screen.main

import android.content.Intent
import android.os.Looper
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** From the launcher intent to MainActivity with its bottom bar and pager (the App starts Koin). */
@RunWith(RobolectricTestRunner::class)
class LauncherToMainTest {

    @Test
    fun launcherOpensMainWithPagerAndMyStickersSwitchesPage() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(main.findViewById(R.id.mainNavigationView))
        assertEquals(0, main.binding.fragmentViewPager.currentItem)

        main.binding.mainNavigationView.selectedItemId = R.id.action_my_stickers
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main.viewModel.myStickersPosition, main.binding.fragmentViewPager.currentItem)
    }
}
