/*
 * Builds the app module's ad factory over the data-layer Koin graph and checks the TOKEN_REFILL
 * placement, which it serves with an AdmobRewardedAdLoader. Showing the ad reports exactly one
 * false to its callback in this sandbox, and loading it under the placement's name throws
 * IllegalArgumentException.
 */
package app.ads

import app.di.DataLayerKoin

import android.app.Activity
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** The rewarded ad as the app module binds it: AdMob outside Russia, which serves no ad here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardedAdTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = DataLayerKoin.start(context, app.di.core.AppModule.module)
    }

    @After
    fun tearDown() {
        DataLayerKoin.stop(context)
    }

    @Test
    fun tokenRefillAdReportsNoFill() {
        val handler = koin.get<AdProviderFactory>().create(AdPlacement.TOKEN_REFILL)
        assertTrue(handler is AdmobRewardedAdLoader)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loaded = mutableListOf<Boolean>()
        // The callback records each outcome it is given; idling the main looper lets that outcome
        // arrive.
        handler.show(activity) { loaded += it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), loaded)
    }

    @Test(expected = IllegalArgumentException::class)
    fun showingBeforeAnAdLoadedFails() {
        // The annotation expects the exception; any other outcome fails the test.
        koin.get<AdProviderFactory>().create(AdPlacement.TOKEN_REFILL).load("TOKEN_REFILL") { }
    }
}
