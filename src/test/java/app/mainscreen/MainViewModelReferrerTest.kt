/*
 * Builds MainViewModel from a Koin scope named "referrer", whose only scoped binding answers
 * ReferralsService with the test's own shared flow. It then checks the action the view model emits
 * for the referrer params it sees. Each test first emits params, then opens a scope with id "main"
 * and builds the view model, and reads its actions flow with a timeout.
 */
package app.mainscreen

import analytics.ReferralsService
import android.app.Application
import android.os.Looper
import app.di2.ScopedRepositoryFactory
import app.di2.ShellKoin
import app.model2.QueryParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Referrer: ReferrersCollector's rule through MainViewModel, built by app/di2's
 * ScopedRepositoryFactory from the program's modules, with the install referrer emitting [QueryParams].
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelReferrerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A replay of one keeps the last params for a collector that subscribes after the emit, so
     * params can be emitted before the view model exists.
     */
    private val referrals = MutableSharedFlow<QueryParams>(replay = 1)
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = ShellKoin.start(context, di.modules2.StickerModules.module, module {
            // The test scope answers the referrer; everything else comes from the root modules.
            scope(named("referrer")) {
                scoped<ReferralsService> { object : ReferralsService { override val referrals: Flow<QueryParams> = this@MainViewModelReferrerTest.referrals } }
            }
        })
    }

    @After
    fun tearDown() = ShellKoin.stop(context)

    /**
     * Emits first and then opens the scope, so the view model finds the params waiting; a scope
     * with id "main" must be closed before this runs again.
     */
    private fun viewModelWithReferrer(params: Map<String, String>): MainViewModel {
        referrals.tryEmit(QueryParams(LinkedHashMap(params)))
        val scope = koin.createScope("main", named("referrer"))
        return ScopedRepositoryFactory(scope, emptyParametersHolder()).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Waits up to 5 s for the first action of type T; a timeout throws and fails the test.
     */
    private inline fun <reified T : UiAction> MainViewModel.next(): T = runBlocking {
        withTimeout(5_000) { actions.filterIsInstance<T>().first() }
    }

    @Test
    fun packLinkSendsPackSelected() {
        // The last path segment of the pack link becomes the pack id, here "ab-1".
        val vm = viewModelWithReferrer(mapOf("sticker_pack_link" to "https://x.app/stickers/ab-1"))
        assertEquals(UiAction.PackSelected("ab-1"), vm.next<UiAction.PackSelected>())
    }

    @Test
    fun userPackLinkSendsUserPackSelected() {
        // For a user link both ids come from the path: "u1" after user and "p2" after stickers.
        val vm = viewModelWithReferrer(mapOf("sticker_pack_link" to "https://x.app/user/u1/stickers/p2"))
        assertEquals(UiAction.UserPackSelected("u1", "p2"), vm.next<UiAction.UserPackSelected>())
    }

    @Test
    fun firstOpenShowsTheWelcomeTutorialOnce() {
        val vm = viewModelWithReferrer(mapOf("utm_source" to "x"))
        assertEquals(UiAction.Pick, vm.next<UiAction.Pick>())
        // Closed so the next call can create the "main" scope again.
        koin.getScope("main").close()
        val again = viewModelWithReferrer(mapOf("utm_source" to "x"))
        // The welcome was recorded in the preferences, so the second open shows no tutorial.
        val tutorial = runBlocking { withTimeoutOrNull(500) { again.actions.filterIsInstance<UiAction.Pick>().first() } }
        // withTimeoutOrNull gives null when no Pick arrives within 500 ms.
        assertEquals(null, tutorial)
    }
}
