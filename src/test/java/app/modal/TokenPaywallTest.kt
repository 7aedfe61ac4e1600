package app.modal

import app.auth.AppRepository
import app.config2.RemoteConfigRepository
import app.config3.RemoteConfig
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import app.feed.ui.ComposeScreen.tap
import app.feed.ui.ComposeScreen.texts
import app.feed.ui.FeedFragment
import app.feed.ui.OpenParentFeedAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import repository.awaitTrue

/** The token screen from the feed's token button; no rewarded ad fills here, so the tokens stay. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenPaywallTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        RemoteConfigRepository.defaults.remove("token_config")
        ShellKoin.stop()
    }

    @Test
    fun watchingARewardedAdFindsNoneAndTheTokensStay() {
        // The remote token config: one package to buy and tokens for watching an ad.
        RemoteConfigRepository.defaults["token_config"] =
            """{"packages":[{"id":"tokens_10","amount":10,"name":{"en":"10 tokens"}}],"free":[{"type":"ad","amount":5}]}"""
        animationsOff()
        val koin = ShellKoin.start()
        awaitTrue("remote config defaults") { koin.get<RemoteConfig>().tokenConfig != null }
        val tokens = koin.get<AppRepository>().observeLoginState().value!!.profile.tokens
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val root = main.window.decorView
        OpenParentFeedAction(main.pagerAdapter.getFragmentAtPosition(0) as FeedFragment)()

        // The server finds no rewarded ad to grant: the screen says so, and the offer stays.
        val noAd = context.getString(R.string.modal_token_refill_no_ad)
        assertTrue(texts(root).toString(), waitFor { main.supportFragmentManager.fragments.any { it is TokenRewardFragment } && noAd in texts(root) })
        // Added over the feed, the screen covers it.
        val screen = main.supportFragmentManager.fragments.single { it is TokenRewardFragment }.requireView()
        assertEquals(android.graphics.Color.WHITE, (screen.background as android.graphics.drawable.ColorDrawable).color)
        assertTrue("$tokens" in texts(root))

        tap(root, context.getString(R.string.dialog_rewarded_ad_button_text) + " +5")
        val error = context.getString(R.string.error_general)
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == error })
        assertEquals(tokens, koin.get<AppRepository>().observeLoginState().value!!.profile.tokens)
        assertTrue("$tokens" in texts(root))
    }
}

/** Animations off, as a test device has them: progress indicators and menus then do not animate forever. */
internal fun animationsOff() {
    val context = RuntimeEnvironment.getApplication()
    android.provider.Settings.Global.putFloat(context.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    org.robolectric.util.ReflectionHelpers.callStaticMethod<Unit>(android.animation.ValueAnimator::class.java, "setDurationScale",
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Float::class.javaPrimitiveType, 0f))
}

/** Runs the main looper (50 ms steps, so Compose frames run) until [done] or 10 s; nothing is drawn. */
internal fun waitFor(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    do {
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
        if (done()) return true
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
    return false
}
