package app.dorrotia.purchase

import android.telephony.TelephonyManager
import app.auth.AppRepository
import app.config2.RemoteConfigRepository
import app.config3.RemoteConfig
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import app.feed.ui.ComposeScreen.idleUntil
import app.feed.ui.ComposeScreen.tap
import app.feed.ui.ComposeScreen.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import repository.awaitTrue
import ru.evtatia.sdk.kassa.payments.CheckoutActivity

/** The feed's premium banner opens the purchase screen; buying ends unpaid; "try again" retries. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h891dp")
class PurchaseScreenTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val product = "ad_remove"
    private val storeConfig = """{"shopId":"1","clientAppKey":"key","authClientId":"auth","products":[""" +
        """{"id":"ad_remove","name":"No ads","description":"Removes the ads","formattedPrice":"199 RUB","currencyCode":"RUB","priceAmount":199}]}"""

    @After
    fun tearDown() {
        RemoteConfigRepository.defaults.remove("ad_remove_product_id")
        RemoteConfigRepository.defaults.remove("yookassa_store_config")
        RemoteConfigRepository.defaults.remove("ad_remove_config")
        ShellKoin.stop()
    }

    /** The program's Koin and MainActivity, on a Russian network (YooKassa) when [russia]. */
    private fun start(russia: Boolean): Pair<Koin, MainActivity> {
        if (russia) {
            shadowOf(context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("ru")
            // The remote config the store sells from: the ad-removal product, its YooKassa entry and the banner's text.
            RemoteConfigRepository.defaults["ad_remove_product_id"] = product
            RemoteConfigRepository.defaults["yookassa_store_config"] = storeConfig
            RemoteConfigRepository.defaults["ad_remove_config"] = """{"texts":{},"defaultText":"Remove ads for %s"}"""
        }
        animationsOff()
        val koin = ShellKoin.start()
        if (russia) awaitTrue("remote config defaults") { koin.get<RemoteConfig>().run { adRemoveProductId == product && adRemoveConfig != null } }
        return koin to Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
    }

    private fun MainActivity.purchaseScreen() = supportFragmentManager.fragments.filterIsInstance<PurchaseFragment>().singleOrNull()

    @Test
    fun premiumBannerOpensThePurchaseWhichEndsUnpaidAndCanBeTriedAgain() {
        val (koin, main) = start(russia = true)
        val root = main.window.decorView
        // The Explore feed's ad-remove banner shows the product's price; a tap opens the purchase screen.
        val banner = "Remove ads for 199 RUB"
        assertTrue(texts(root).toString(), idleUntil(root) { banner in texts(root) })
        tap(root, banner)
        assertTrue(waitFor { main.purchaseScreen() != null && "199 RUB" in texts(root) })
        // Titled with the product's name from the store config.
        assertTrue("No ads" in texts(root))

        tap(root, "199 RUB")
        fun checkout() = shadowOf(main).nextStartedActivityForResult.also {
            assertEquals(CheckoutActivity::class.java.name, it.intent.component!!.className)
        }
        assertTrue(waitFor { shadowOf(main).peekNextStartedActivityForResult() != null })
        val started = checkout()
        // The payment SDK's checkout runs and answers as it does here: cancelled, nothing paid.
        val sdk = Robolectric.buildActivity(CheckoutActivity::class.java, started.intent).setup()
        shadowOf(main).receiveResult(started.intent, shadowOf(sdk.get()).resultCode, shadowOf(sdk.get()).resultIntent)
        val failed = context.getString(R.string.modal_payment_failed_title)
        assertTrue(waitFor { failed in texts(root) })
        assertFalse(koin.get<AppRepository>().observeLoginState().value!!.profile.isAdsFree)
        // Ads still on: the main screen's AppLovin interstitial (given a unit id, it loads and finds no network).
        assertFalse(main.interstitialAd == null)

        tap(root, context.getString(R.string.modal_payment_failed_try_again))
        assertTrue(waitFor { shadowOf(main).peekNextStartedActivityForResult() != null })
        checkout()
    }
}
