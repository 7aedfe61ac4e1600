/*
 * Resolves the BillingConnector that the app.di3 module picks by network country and checks that
 * neither store can sell or restore here. Koin is started through DataLayerKoin before each test
 * and stopped after it. The local call helper runs a suspend block in an unconfined coroutine and
 * idles the main looper until the block finishes.
 */
package billing

import app.di.DataLayerKoin

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** The store app/di3 picks by locale; neither can take a payment here, so nothing is ever paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BillingConnectorTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = DataLayerKoin.start(context, app.di3.AppModule)
    }

    @After
    fun tearDown() {
        DataLayerKoin.stop(context)
    }

    private fun <T> call(block: suspend () -> T): T {
        // Unconfined runs the block on the test thread until its first suspension, so work it
        // waits for on the main looper must be idled before it can resume.
        val result = GlobalScope.async(Dispatchers.Unconfined) { block() }
        // The 10-second deadline bounds the wait; if it passes first, getCompleted throws because
        // the deferred has not completed.
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives work on other threads time to progress between idles.
            Thread.sleep(5)
        }
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    @Test
    fun googlePlayPurchaseAttemptStaysUnpaid() {
        val billing = koin.get<BillingConnector>()
        // With no network country set, the module resolves to the Play Billing service.
        assertTrue(billing is GooglePlayBillingService)
        // Play Billing cannot connect here: no product, nothing to restore.
        assertNull(call { billing.queryPurchase("coins_100") })
        assertFalse(call { billing.isReady() })

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The collector starts before launchBillingFlow so that the failure the launch emits is
        // not missed.
        val outcome = GlobalScope.async(Dispatchers.Unconfined) { billing.purchaseUpdates.first() }
        billing.launchBillingFlow(activity, ProductDetails("coins_100", "Coins", "Coins", "1 €", "EUR", null))
        val event = call { outcome.await() }
        assertEquals(9, (event as BillingEvent.BillingResult.Failure2).code)
    }

    @Test
    fun russianNetworkGetsYooKassaWhichCannotRestore() {
        val telephony = context.getSystemService(android.telephony.TelephonyManager::class.java)
        // The country must be set before BillingConnector is resolved, since the choice of store
        // is made at that point.
        shadowOf(telephony).setNetworkCountryIso("ru")
        val billing = koin.get<BillingConnector>()
        assertTrue(billing is YooKassaBillingService)
        assertFalse(call { billing.isReady() })
        // No YooKassa store config in the remote config here: no product to buy.
        assertNull(call { billing.queryPurchase("coins_100") })
    }
}
