/*
 * Runs FeedViewModel against the program's Koin modules on the sample data: first and next page,
 * following and hiding a creator, a category feed, and recovery after a failing data service.
 * setUp starts Firebase, ContextHolder and Koin, signs in as a guest, then swaps the RemoteApi
 * binding for an Outage wrapper that can fail and records each request. tearDown undoes each of
 * these steps so the next test starts clean.
 */
package app.feed.ui

import androidx.lifecycle.SavedStateHandle
import app.auth.AppRepository
import app.auth.RemoteApi
import app.dorrotia.stickers.domain.data.entity.feed_new.FeedNew
import app.result2.Result2
import app.profile.signUp
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.awaitTrue
import repository.awaitCurrentUser
import repository.call

/** The Explore feed as FeedViewModel loads it from the program's modules on the sample data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The data service of the feed, failing while [down]. */
    private class Outage(private val api: RemoteApi) : RemoteApi by api {
        var down = false
        /** The order seed of each request. */
        val seeds = mutableListOf<Int>()
        // Only getFeedPage is intercepted; every other call goes straight to the wrapped api. The
        // page argument is recorded before the down check, so failed requests are recorded too.
        override suspend fun getFeedPage(page: Int, sectionId: String?, categoryId: String?, pageToken: String?, feedVersion: String): Result2<FeedNew> {
            seeds += page
            return if (down) Result2.Error(IllegalStateException("unavailable")) else api.getFeedPage(page, sectionId, categoryId, pageToken, feedVersion)
        }
    }

    private lateinit var outage: Outage

    @Before
    fun setUp() {
        System.setProperty("stubs.feedPageSize", "2")
        // Removes any Firebase app left by an earlier test, since initializeApp fails if a default
        // app already exists.
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context)
        ContextHolder.instance = ContextHolder(context)
        ContextHolder.initialized = true
        val koin = startKoin {
            // Makes startKoin fail if two of the listed modules bind the same type.
            allowOverride(false)
            androidContext(context)
            modules(
                app.di.AppModuleHolder.appModule, app.di.modules.ServiceModules.appModule, app.di5.appModule,
                app.di2.AppModule.module, domain.DomainModule.appModule,
            )
        }.koin
        // The splash signs in as a guest before the feed loads; the data service answers only then.
        call { koin.get<AppRepository>().signInAsGuest() }
        koin.get<AppRepository>().awaitCurrentUser()
        outage = Outage(koin.get())
        // Loaded only after sign-in, with override allowed just here, so only the RemoteApi
        // binding is replaced and the sign-in above used the original service.
        koin.loadModules(listOf(module { single<RemoteApi> { outage } }), allowOverride = true)
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("stubs.feedPageSize")
        ContextHolder.instance = null
        ContextHolder.initialized = false
        FirebaseApp.getApps(context).forEach { it.delete() }
    }

    /**
     * Names of the pack items in the current state, in list order.
     */
    private fun FeedViewModel.packs() = uiStateFlow.value.items.filterIsInstance<FeedUiItem.StickerPack>().map { it.name }
    /**
     * single() fails the test unless there is exactly one Creators row holding exactly one creator
     * with this id.
     */
    private fun FeedViewModel.creator(id: String) =
        uiStateFlow.value.items.filterIsInstance<FeedUiItem.Creators>().single().creators.single { it.id == id }

    /**
     * Waits for loading to end with at least one item; a failed load leaves items empty, which is
     * why the failure test builds its view model directly.
     */
    private fun loaded(args: Map<String, Any?> = emptyMap()) = FeedViewModel(SavedStateHandle(args)).also { vm ->
        awaitTrue("the first page") { !vm.uiStateFlow.value.loading && vm.uiStateFlow.value.items.isNotEmpty() }
    }

    @Test
    fun firstPageThenTheNextPageOnScroll() {
        val vm = loaded()
        val state = vm.uiStateFlow.value
        assertEquals(listOf("trends", "group-animals", "group-memes"),
            state.items.filterIsInstance<FeedUiItem.Sections>().single().sections.map { it.id })
        assertEquals(listOf("Котики", "Office Memes"), vm.packs())
        // Fails the test if the first page reports no further page.
        val token = state.nextPageToken!!

        // The first page is the default section (trends); the next page of it comes after the last
        // item, asked for with the first page's order seed.
        call { vm.loadMore(state.currentSectionId!!, token) }
        assertEquals(listOf("Котики", "Office Memes", "Funny Cats"), vm.packs())
        assertTrue(vm.uiStateFlow.value.items.last() is FeedUiItem.StickerPack)
        // No token after the third pack: at two a page, that section has nothing beyond the second
        // page.
        assertEquals(null, vm.uiStateFlow.value.nextPageToken)
        assertEquals(1, vm.uiStateFlow.value.page)
        // Exactly two requests, both with the value the first one recorded.
        assertEquals(listOf(outage.seeds[0], outage.seeds[0]), outage.seeds)
    }

    @Test
    fun followThenUnfollowAndHideACreator() {
        // Only a signed-up user follows (a guest is sent to sign-up).
        GlobalContext.get().signUp("reader")
        val vm = loaded()
        assertFalse(vm.creator("user-anna").following)
        call { vm.follow("user-anna") }
        assertTrue(vm.creator("user-anna").following)
        // A second follow on the same creator toggles the state back off.
        call { vm.follow("user-anna") }
        assertFalse(vm.creator("user-anna").following)

        // The creator must be gone from every Creators row, not only the first.
        vm.hideCreator("user-anna")
        assertTrue(vm.uiStateFlow.value.items.filterIsInstance<FeedUiItem.Creators>().all { row -> row.creators.none { it.id == "user-anna" } })
    }

    @Test
    fun aCategoryFeedShowsItsTitleAndOnlyItsPacks() {
        // The category id under "arg-category-id" turns this into a category feed: toolbar shown,
        // the category's title, and only its packs.
        val vm = loaded(mapOf("arg-category-id" to "cat-fun"))
        assertTrue(vm.uiStateFlow.value.showToolbar)
        assertEquals("Fun", vm.uiStateFlow.value.category?.defaultName)
        assertEquals(listOf("Office Memes"), vm.packs())
    }

    @Test
    fun aFailingServiceLeavesTheEmptyStateAndRetryReloads() {
        // Set before the view model is built, so its very first load fails.
        outage.down = true
        val vm = FeedViewModel(SavedStateHandle())
        awaitTrue("the failed load") { !vm.uiStateFlow.value.loading }
        assertTrue(vm.uiStateFlow.value.items.isEmpty())

        outage.down = false
        // A refresh with no section id reloads the default section once the service is back.
        call { vm.loadFeed(refresh = true, sectionId = null) }
        assertEquals(listOf("Котики", "Office Memes"), vm.packs())
        assertFalse(vm.uiStateFlow.value.refreshing)
    }
}
