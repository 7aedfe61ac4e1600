package app.feed.ui

import analytics.AnalyticsService
import analytics.CrashlyticsService
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.auth.AppRepository
import app.auth.RemoteApi
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.dorrotia.stickers.domain.data.entity.feed_new.Creator
import app.dorrotia.stickers.domain.data.entity.feed_new.FeedItem
import app.dorrotia.stickers.domain.data.entity.feed_new.FeedNew
import app.dorrotia.stickers.domain.data.entity.feed_new.Section
import app.dorrotia.stickers.domain.data.entity.feed_new.Sticker
import app.result2.Result2
import app.user.User
import app.user.UserProfile
import billing.BillingConnector
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

// Pending: FeedViewModel needs cfg's AnalyticsService/RemoteConfig/AppConfig and firebase's
// AppRepository; move this file to src/test/java once those are merged.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedViewModelTest {

    /** The feed backend: answers getFeed (RemoteApi.createStickerPack) from [pages], or fails. */
    private class FakeRemoteApi {
        val calls = mutableListOf<List<Any?>>()
        var fail = false
        val followed = mutableListOf<String>()
        val pages = ArrayDeque<FeedNew>()

        fun answer(name: String, args: List<Any?>): Any? = when (name) {
            "createStickerPack" -> {
                calls += args.dropLast(1)
                if (fail) Result2.Error<FeedNew>(IllegalStateException("offline"))
                else Result2.Success(pages.removeFirst(), null)
            }
            "getPackStatus" -> { followed += args[0] as String; Result2.Success(Unit, null) }
            "deleteStickerPack" -> { followed -= args[0] as String; Result2.Success(Unit, null) }
            "hideFeedItem" -> Result2.Success(Unit, null)
            else -> Result2.Failure<Any>(501, name)
        }
    }

    private val api = FakeRemoteApi()
    private val user = MutableStateFlow<User?>(User("u1", "u1@example.com", null, UserProfile(username = "me")))

    private inline fun <reified T> fake(noinline answer: (String, List<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args?.toList() ?: emptyList()) ?: when (m.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                String::class.java -> ""
                else -> null
            }
        } as T

    private fun page(token: String?, vararg packs: String) = FeedNew(
        records = listOf(
            FeedItem.Sections(listOf(Section("popular", defaultName = "Popular"), Section("following", defaultName = "Following"))),
            FeedItem.Creators(listOf(Creator("c1", "creator"))),
        ) + packs.map { FeedItem.StickerPack(it, "pack $it", listOf(Sticker("s.webp")), 3, 0, 0) },
        nextPageToken = token,
    )

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build()
        )
        val remoteConfig = fake<RemoteConfig>()
        startKoin {
            modules(module {
                single { fake<AnalyticsService>() }
                single { remoteConfig }
                single { AppConfig(1, app.config3.RemoteConfigData(), remoteConfig, cdnBaseUrl = "http://cdn") }
                single { fake<RemoteApi> { n, a -> api.answer(n, a) } }
                single { fake<BillingConnector>() }
                single { fake<CrashlyticsService>() }
                single {
                    fake<AppRepository> { n, _ ->
                        when (n) {
                            "getObserveUser" -> user
                            "getLoginState" -> user
                            "fetchProfile" -> Result2.Success(user.value!!.profile, null)
                            else -> null
                        }
                    }
                }
            })
        }
    }

    @After
    fun tearDown() = stopKoin().let { }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun FeedState.packs() = items.filterIsInstance<FeedUiItem.StickerPack>().map { it.id }
    private fun FeedState.creator() = items.filterIsInstance<FeedUiItem.Creators>().single().creators.single()

    @Test
    fun firstPageShowsSectionsThenNextPageAddsItsPacks() {
        api.pages += page("t2", "a", "b")
        api.pages += page(null, "c")
        val vm = FeedViewModel(SavedStateHandle())
        idle()
        val first = vm.uiStateFlow.value
        val sections = first.items.filterIsInstance<FeedUiItem.Sections>().single()
        assertEquals(listOf("popular", "following"), sections.sections.map { it.id })
        assertEquals("popular", sections.current)
        assertEquals(listOf("a", "b"), first.packs())
        assertEquals("t2", first.nextPageToken)
        assertEquals("http://cdn/s.webp", first.items.filterIsInstance<FeedUiItem.StickerPack>()[0].stickers[0])

        runBlocking { vm.loadMore("popular", "t2") }
        val second = vm.uiStateFlow.value
        assertTrue(second.packs().containsAll(listOf("a", "b", "c")))
        assertEquals(null, second.nextPageToken)
        // The next-page request names the section and carries the page token.
        assertEquals(listOf("popular", null, "t2"), api.calls[1].subList(1, 4))
    }

    @Test
    fun followTogglesTheCreator() {
        api.pages += page(null, "a")
        val vm = FeedViewModel(SavedStateHandle())
        idle()
        assertFalse(vm.uiStateFlow.value.creator().following)
        runBlocking { vm.follow("c1") }
        assertTrue(vm.uiStateFlow.value.creator().following)
        assertFalse(vm.uiStateFlow.value.creator().loading)
        assertEquals(listOf("c1"), api.followed)
        runBlocking { vm.follow("c1") }
        assertFalse(vm.uiStateFlow.value.creator().following)
        assertTrue(api.followed.isEmpty())
    }

    @Test
    fun failingFeedLeavesAnEmptyIdleStateAndRetryLoads() {
        api.fail = true
        val vm = FeedViewModel(SavedStateHandle(mapOf("arg-category-id" to "cats")))
        idle()
        val failed = vm.uiStateFlow.value
        assertTrue(failed.items.isEmpty())
        assertFalse(failed.loading)
        assertTrue(failed.showToolbar)
        assertEquals("cats", api.calls[0][2])

        api.fail = false
        api.pages += page(null, "a")
        runBlocking { vm.loadFeed(refresh = true, sectionId = null) }
        assertEquals(listOf("a"), vm.uiStateFlow.value.packs())
        assertFalse(vm.uiStateFlow.value.refreshing)
    }
}
