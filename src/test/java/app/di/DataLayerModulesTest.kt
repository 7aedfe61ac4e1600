/*
 * Runs the data layer as the program's modules build it, with a fresh container per test.
 * DataLayerKoin starts and stops the container around each test. The test first resolves every
 * listed type by its class. It then makes a guest sign-in, waits for the current user, and
 * refreshes the feed, all through that one container.
 */
package app.di

import analytics.AnalyticsService
import analytics.CrashlyticsService
import analytics.ReferralsService
import app.auth.AppRepository
import app.auth.LocalDataSource
import app.auth.PaymentRepository
import app.auth.RemoteApi
import app.auth.StickerUploadRepository
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.flow.contract.ActiveContract
import app.flow.contract.PreferenceStore
import app.result2.Result2
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import locale.LocaleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.awaitCurrentUser
import repository.call

/**
 * The data layer as the program's own Koin modules bind it (the ones KoinStartLambda loads for
 * these types), each type bound once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataLayerModulesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Set only in setUp, so reading it outside a test throws UninitializedPropertyAccessException.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Overriding is off in start, so a type bound in two of the loaded modules makes this call
        // throw before any test body runs.
        koin = DataLayerKoin.start(context)
    }

    @After
    fun tearDown() {
        // Koin is global. Without stopKoin here, the next test's startKoin fails because a
        // container is already running.
        DataLayerKoin.stop(context)
    }

    @Test
    fun everyDataTypeResolvesAndTheJobsReachTheirData() {
        // get<Any>(KClass) looks each class up as itself. The simpleName is the assertion message,
        // so a failure names the type that did not resolve.
        listOf(
            RemoteApi::class, AppRepository::class, LocalDataSource::class, StickerUploadRepository::class,
            PaymentRepository::class, AnalyticsService::class, CrashlyticsService::class,
            ReferralsService::class, PreferenceStore::class, ActiveContract::class, RemoteConfig::class,
            AppConfig::class, LocaleProvider::class,
        ).forEach { assertNotNull(it.simpleName, koin.get<Any>(it)) }

        // A guest sign-in, then the feed and a pack through the same container.
        val auth = koin.get<AppRepository>()
        assertTrue(call { auth.signInAsGuest() } is Result2.Success)
        // The feed is refreshed only after this returns, so the request follows the guest sign-in
        // rather than racing it.
        auth.awaitCurrentUser()
        val feed = call { koin.get<RemoteApi>().refreshFeed() }
        // feed.toString() as the message shows what the failed result held.
        assertTrue(feed.toString(), feed is Result2.Success)
        // Two lookups returning equal objects shows the store is shared, not built anew on each
        // get.
        assertEquals(koin.get<PreferenceStore>(), koin.get<PreferenceStore>())
    }
}
