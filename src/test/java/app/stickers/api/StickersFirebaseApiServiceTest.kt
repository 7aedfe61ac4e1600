/*
 * Robolectric tests that call StickersFirebaseApiService directly for the feed, pack lookup,
 * search, follow and unfollow, and paged community packs, checking the results against known
 * sample content. The service is built once per test instance from three parts: a proxy
 * RemoteConfig that reports data version 1, a PreferenceStore backed by the prefs map, and a fixed
 * en or en-US locale. Every suspending call goes through the local call helper, which runs the
 * block unconfined and idles the main looper until it finishes, because Firebase task listeners
 * complete there.
 */
package app.stickers.api

import android.os.Looper
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.config3.RemoteConfigData
import app.dorrotia.stickers.domain.data.entity.feed.Feed
import app.dorrotia.stickers.domain.data.entity.search.StickerPackSearchResponse
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackDto
import app.dorrotia.stickers.stickers_api.data.dto.UserProfileDto
import app.flow.contract.PreferenceStore
import app.result2.Result2
import com.google.firebase.auth.FirebaseAuth
import errors.MessageException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import locale.LocaleProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain Application hosts these: they need the data layer, not the app's start (Koin, SDKs).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StickersFirebaseApiServiceTest {

    /** An interface answered by name, so the test keeps compiling as the config interfaces grow. */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * Backs the PreferenceStore proxy, so the last test can read what the service stored; JUnit
     * makes a new instance per test, so it starts empty.
     */
    private val prefs = mutableMapOf<String, Int>()
    /**
     * Only getDataVersion is answered, with 1; every other RemoteConfig method returns null.
     */
    private val remoteConfig = fake<RemoteConfig> { name, _ -> if (name == "getDataVersion") 1 else null }
    /**
     * The PreferenceStore proxy takes its arguments as (default, key): getInt returns the stored
     * value or else the default, putInt stores into prefs and returns null, and any other method
     * returns null.
     */
    private val service = StickersFirebaseApiService(
        AppConfig(1, RemoteConfigData(), remoteConfig),
        remoteConfig,
        fake<PreferenceStore> { name, args ->
            when (name) {
                "getInt" -> prefs[args!![1] as String] ?: args[0]
                "putInt" -> prefs.put(args!![1] as String, args[0] as Int).let { null }
                else -> null
            }
        },
        object : LocaleProvider {
            // "en" matches the locale the feed and community tests ask for.
            override fun getLocale() = "en"
            override fun getLanguageTag() = "en-US"
        },
    )

    /** Task listeners run on the main looper, so it is idled until the call completes. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> call(block: suspend () -> T): T {
        // Unconfined runs the block on this thread up to its first suspension; the rest resumes
        // wherever the task listener fires.
        val result = GlobalScope.async(Dispatchers.Unconfined) { block() }
        // The looper is idled at most 100 times, stopping once the call is done.
        repeat(100) { if (!result.isCompleted) shadowOf(Looper.getMainLooper()).idle() }
        // getCompleted throws if the call is still running, and rethrows any exception the block
        // ended with.
        return result.getCompleted()
    }

    /**
     * Any Error result makes the cast throw, which fails the test.
     */
    private fun <T> Result2<T>.value() = (this as Result2.Success<T>).value

    @Test
    fun feedHasTheSampleSections() {
        // Decoded like DefaultApiRepository.FeedMapper: the callable's map as JSON into Feed.
        @Suppress("UNCHECKED_CAST")
        val data = call { service.getFeed("en") }.data as Map<String, Any>
        // ignoreUnknownKeys lets the map carry fields Feed does not declare.
        val feed = Json { ignoreUnknownKeys = true }.decodeFromString(Feed.serializer(), JSONObject(data).toString())

        assertEquals(listOf("group-animals", "group-memes"), feed.groups.map { it.id })
        assertEquals(listOf("trends"), feed.trends.map { it.id })
        assertEquals(listOf("Love", "Fun", "New Year"), feed.categories.map { it.defaultName })
        // Community packs are those of the asked locale.
        assertEquals(setOf("pack-cats", "pack-memes"), feed.community.map { it.identifier }.toSet())
        assertEquals(3, feed.groups[0].packs.first { it.identifier == "pack-cats" }.stickers.size)
    }

    @Test
    fun packByIdComesWithItsStickers() {
        val pack = call {
            val task = service.firestore.collection("sticker-packs").document("pack-dogs").get()
            // Only a success listener is attached; a missing document also arrives there, so an
            // unknown id becomes a Result2.Error rather than a failed task.
            suspendCancellableCoroutine { cont -> task.addOnSuccessListener(DocumentSuccessListener(cont, StickerPackDto::class.java)) }
        }.value()

        assertEquals("pack-dogs", pack.id)
        assertEquals("Happy Dogs", pack.name)
        assertEquals(listOf("sticker-packs/pack-dogs/0.png", "sticker-packs/pack-dogs/1.png", "sticker-packs/pack-dogs/2.png"),
            pack.stickers.map { it.imagePath })
    }

    @Test
    fun unknownPackIdGivesNotFoundError() {
        val result = call {
            val task = service.firestore.collection("sticker-packs").document("no-such-pack").get()
            suspendCancellableCoroutine { cont -> task.addOnSuccessListener(DocumentSuccessListener(cont, StickerPackDto::class.java)) }
        }

        val error = (result as Result2.Error).throwable
        assertTrue(error is MessageException)
        // The message names the id that was asked for.
        assertEquals("Object with id=no-such-pack not found", error.message)
    }

    @Test
    fun searchByPartOfPackNameFindsIt() {
        // "dog" matches only part of the pack name "Happy Dogs", yet that pack is found.
        val map = call { service.search("dog", "stickerPacks", "1", "") }.value()
        val response = Json { ignoreUnknownKeys = true }.decodeFromString(StickerPackSearchResponse.serializer(), JSONObject(map).toString())

        assertEquals(listOf("pack-dogs"), response.stickerPacks.map { it.id })
        assertEquals(3, response.stickerPacks[0].stickers.size)
    }

    @Test
    fun followThenUnfollowChangesTheCreatorsFollowers() {
        // An anonymous sign-in gives the service a current user, whose uid must then show in the
        // creator's followers.
        val me = call { FirebaseAuth.getInstance().signInAnonymously().await() }.user!!.uid

        assertTrue(call { service.followUser("user-chen") } is Result2.Success)
        assertTrue(me in call { service.getPublicUser<UserProfileDto>("user-chen") }.value().followers)

        assertTrue(call { service.unfollowUser("user-chen") } is Result2.Success)
        assertFalse(me in call { service.getPublicUser<UserProfileDto>("user-chen") }.value().followers)
    }

    @Test
    fun communityPagesFollowTheCursor() {
        // Page size 1: each call passes the cursor of the page before it, so three calls walk the
        // two packs and then an empty page.
        val first = call { service.getCommunityPacks("en", 1, null) }.value()
        val second = call { service.getCommunityPacks("en", 1, first.cursor) }.value()
        val third = call { service.getCommunityPacks("en", 1, second.cursor) }.value()

        // Newest first; a full last page still gives a cursor, and the next page is empty.
        assertEquals(listOf("pack-memes", "pack-cats", null),
            listOf(first, second, third).map { it.packs.firstOrNull()?.identifier })
        // The service stored the data version under "data-version", with the value 1 from the
        // RemoteConfig proxy.
        assertEquals(1, prefs["data-version"])
    }
}
