/*
 * Builds RemoteApi through the app's own factories and runs it against LocalRestServer and
 * Firebase, covering feed pages, pack lookup and search, profiles, follows, background removal,
 * the bot import flow, token grants and AI images. Koin is given only the config, a locale, a
 * map-backed PreferenceStore and the factories; the factories create the rest. Every suspend call
 * goes through call, which starts it on an unconfined coroutine and idles the main looper until it
 * completes. value() unwraps a success and turns an error into a failed assertion that carries the
 * error's throwable.
 */
package repository

import android.content.Context
import android.os.Looper
import app.auth.RemoteApi
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.config3.RemoteConfigData
import app.di.CdnApiFactory
import app.di.ContextConfigFactory
import app.di.EditorApiFactory
import app.di.EditorRepositoryFactory
import app.di.PageCacheFactory
import app.dorrotia.stickers.domain.data.entity.feed_new.FeedItem
import app.flow.contract.PreferenceStore
import app.result2.Result2
import com.google.firebase.auth.FirebaseAuth
import app.dorrotia.stickers.domain.data.entity.stickers.Sticker
import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack
import app.user.SocialLink
import app.user.UserProfile
import com.google.firebase.firestore.FirebaseFirestore
import errors.MessageException
import java.io.File
import java.net.URL
import java.util.Date
import packs.BotBlockedException
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await
import locale.LocaleProvider
import localserver.LocalRestServer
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

/** RemoteApi as the program builds it: DefaultApiRepository from the app/di factories, resolved by Koin. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultApiRepositoryTest {

    /**
     * Each interface call reaches answer with the method name and arguments, and whatever answer
     * returns becomes the result. A null for a method with a primitive return type makes the proxy
     * throw, so such methods must be answered.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    private lateinit var api: RemoteApi

    @Before
    fun setUp() {
        LocalRestServer.start()
        // This map holds the fake store's ints by key, and it lives for one test only.
        val prefs = mutableMapOf<String, Int>()
        // getDataVersion answers 1, and every other RemoteConfig method returns null.
        val remoteConfig = fake<RemoteConfig> { name, _ -> if (name == "getDataVersion") 1 else null }
        val koin = startKoin {
            modules(module {
                single<Context> { RuntimeEnvironment.getApplication() }
                single { remoteConfig }
                single { AppConfig(1, RemoteConfigData(), remoteConfig) }
                single {
                    // getInt returns the stored value for its key, or else the default passed
                    // first. putInt records the value and returns null to the proxy.
                    fake<PreferenceStore> { name, args ->
                        when (name) {
                            "getInt" -> prefs[args!![1] as String] ?: args[0]
                            "putInt" -> prefs.put(args!![1] as String, args[0] as Int).let { null }
                            else -> null
                        }
                    }
                }
                single<LocaleProvider> {
                    object : LocaleProvider {
                        override fun getLocale() = "en"
                        override fun getLanguageTag() = "en-US"
                    }
                }
                // Each factory is called as a Koin definition, with the scope and the definition
                // parameters, and its return type decides the type it is bound under.
                single { PageCacheFactory(this, it) }
                single { CdnApiFactory(this, it) }
                single { EditorApiFactory(this, it) }
                single { ContextConfigFactory(this, it) }
                single<RemoteApi> { EditorRepositoryFactory(this, it) }
            })
        }.koin
        // Resolving RemoteApi here runs EditorRepositoryFactory once, before any test uses it.
        api = koin.get()
    }

    @After
    fun tearDown() {
        // Stopping Koin clears the global instance, so the next test's startKoin does not fail on
        // an already started context.
        stopKoin()
    }

    /** Task listeners run on the main looper; REST calls on OkHttp's threads. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> call(block: suspend () -> T): T {
        // Unconfined runs the block on this thread up to its first suspension; after that,
        // Firebase task listeners resume it on the main looper.
        val result = GlobalScope.async(Dispatchers.Unconfined) { block() }
        val deadline = System.currentTimeMillis() + 10_000
        // The loop gives up after ten seconds and leaves getCompleted to report the timeout.
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // getCompleted throws if the block has not finished, and rethrows the block's own
        // exception if it failed.
        return result.getCompleted()
    }

    /**
     * A Success yields its value; an Error throws an AssertionError whose cause is its throwable.
     */
    private fun <T> Result2<T>.value() = (this as? Result2.Success<T>)?.value ?: throw AssertionError((this as? Result2.Error)?.throwable)

    @Test
    fun feedComesBackWithTheSampleSections() {
        val feed = call { api.getFeedPage(7, null, null, null, "1") }.value()
        // single() requires exactly one sections row on the first page.
        val sections = feed.records.filterIsInstance<FeedItem.Sections>().single().sections
        assertEquals(listOf("trends", "group-animals", "group-memes"), sections.map { it.id })
        assertEquals(listOf("Love", "Fun", "New Year"), feed.records.filterIsInstance<FeedItem.Categories>().single().categories.map { it.defaultName })
        assertTrue(feed.records.filterIsInstance<FeedItem.StickerPack>().any { it.identifier == "pack-cats" && it.count == 3 })

        // A section narrows the packs to its group, without the header rows.
        val memes = call { api.getFeedPage(7, "group-memes", null, "0", "1") }.value()
        // The narrowed page keeps only that group's pack; the sections and categories rows are
        // left out.
        assertEquals(listOf("pack-memes"), memes.records.filterIsInstance<FeedItem.StickerPack>().map { it.identifier })
    }

    @Test
    fun packByIdHasItsStickers() {
        val pack = call { api.getStickerPack("pack-cats") }.value()
        assertEquals("Funny Cats", pack.name)
        assertEquals(3, pack.stickers.size)
        // Here the path stays relative to storage, unlike search results, where it comes back as a
        // URL.
        assertEquals("sticker-packs/pack-cats/0.png", pack.stickers[0].imagePath)
        assertEquals("anna", pack.user?.username)
    }

    @Test
    fun unknownPackIdIsAnError() {
        val result = call { api.getStickerPack("no-such-pack") }
        // The missing pack reaches the caller as an Error wrapping MessageException, not as an
        // exception thrown out of call.
        assertTrue(result is Result2.Error && (result as Result2.Error).throwable is MessageException)
    }

    @Test
    fun searchByPartOfANameFindsThePack() {
        val found = call { api.searchStickerPacks("cat", "en", null) }.value()
        assertEquals(listOf("pack-cats"), found.stickerPacks.map { it.id })
        // Sticker paths come back as URLs.
        assertTrue(found.stickerPacks[0].stickers[0].imagePath.startsWith("http://"))
    }

    @Test
    fun followThenUnfollowChangesTheCreator() {
        // An anonymous sign-in gives the follow calls a current user, and its uid is what shows up
        // among the creator's followers.
        val me = call { FirebaseAuth.getInstance().signInAnonymously().await().user!!.uid }
        assertTrue(call { api.followUser("user-chen") } is Result2.Success)
        assertTrue(me in call { api.getProfile("user-chen") }.value().followers)
        assertTrue(call { api.unfollowUser("user-chen") } is Result2.Success)
        // Unfollowing removes the uid from the followers list again.
        assertFalse(me in call { api.getProfile("user-chen") }.value().followers)
        // Following oneself is refused by the backend and reaches the caller as an error.
        assertTrue(call { api.followUser(me) } is Result2.Error)
    }

    @Test
    fun cdnFeedComesFromTheLocalServer() {
        val feed = call { api.getFeed() }.value()
        assertEquals(listOf("trends"), feed.trends.map { it.id })
        assertTrue(feed.community.any { it.identifier == "pack-cats" })
    }

    @Test
    fun removeBgClearsTheCornerColour() {
        // This is a 4×4 opaque image in one fill colour except pixel (1,1), so the corner pixel
        // has the fill colour.
        val image = BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).apply {
            for (y in 0 until 4) for (x in 0 until 4) setRGB(x, y, 0xFFFFFF)
            setRGB(1, 1, 0xFF0000)
        }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        // The result comes back as something ImageIO can read, and it is decoded for pixel checks.
        val out = ImageIO.read(call { api.uploadImage(bytes) }.value())
        // The top byte of getRGB is alpha, so 0 means the corner colour was made fully
        // transparent.
        assertEquals(0, out.getRGB(0, 0) ushr 24)
        // The odd pixel keeps its colour with full alpha, so only pixels of the corner colour were
        // cleared.
        assertEquals(0xFFFF0000.toInt(), out.getRGB(1, 1))
    }

    /**
     * Signs in anonymously and returns the new uid for tests that write as the current user.
     */
    private fun signIn() = call { FirebaseAuth.getInstance().signInAnonymously().await().user!!.uid }

    @Test
    fun followersAndFollowingOfASampleUser() {
        val followers = call { api.getFollowers("user-anna", null) }.value()
        assertEquals(listOf("user-boris" to "boris"), followers.followers.map { it.id to it.username })
        // Photo paths in follower lists come back as URLs, like sticker paths in search.
        assertTrue(followers.followers[0].profilePhotoPath!!.startsWith("http://"))
        assertEquals(listOf("user-anna"), call { api.getFollowing("user-boris", null) }.value().following.map { it.id })
        // An unknown user is an Error rather than an empty list.
        assertTrue(call { api.getFollowers("no-such-user", null) } is Result2.Error)
    }

    @Test
    fun latestPacksComeInPagesByToken() {
        // 21 older packs on top of the 4 samples make two pages of 20 and 5.
        val store = FirebaseFirestore.getInstance()
        // Ids old-1 to old-21; createdAt is offset by each id's hash so that the times spread out.
        val extra = (1..21).map { "old-$it" }
        extra.forEach { id ->
            store.document("sticker-packs/$id").set(mapOf("identifier" to id, "name" to id, "isPublic" to true,
                "createdAt" to Date(1_600_000_000_000L + id.hashCode()), "stickers" to listOf(mapOf("imagePath" to "x.png"))))
        }
        // The finally block deletes the added packs even when an assertion fails, so other tests
        // see only the samples.
        try {
            val first = call { api.getLatestStickerPacks(null) }.value()
            // Pages hold 20 packs: 21 added plus 4 samples is 25, which gives 20 on the first page
            // and 5 on the second.
            assertEquals(20, first.stickerPacks.size)
            // A sample pack comes first, so the added packs sort after it.
            assertEquals("pack-kotiki", first.stickerPacks[0].id)
            val second = call { api.getLatestStickerPacks(first.pageToken) }.value()
            assertEquals(5, second.stickerPacks.size)
            // A null token on the last page means there is nothing more to fetch.
            assertEquals(null, second.pageToken)
            // 25 distinct ids across both pages shows that no pack repeats and none is skipped.
            assertEquals(25, (first.stickerPacks + second.stickerPacks).map { it.id }.toSet().size)
        } finally {
            extra.forEach { store.document("sticker-packs/$it").delete() }
        }
    }

    @Test
    fun updatedProfileIsReadBack() {
        val me = signIn()
        assertTrue(call { api.saveUsername("fresh.name") } is Result2.Success)
        // The photo URL is the image base URL from the system property followed by the user's
        // path.
        val photo = System.getProperty("app.imageBaseUrl") + "users/$me/profile.webp"
        val profile = UserProfile(bio = "I draw cats", socialLinks = listOf(SocialLink.Instagram("cat.drawer")), profilePhotoPath = photo)
        assertTrue(call { api.updateProfile(me, profile) } is Result2.Success)
        val read = call { api.getProfile(me) }.value()
        assertEquals("fresh.name", read.username)
        assertEquals("I draw cats", read.bio)
        assertEquals(listOf(SocialLink.Instagram("cat.drawer")), read.socialLinks)
        assertEquals(photo, read.profilePhotoPath)
        // Firestore keeps only the path, so the base URL is stripped on write and added back on
        // read.
        assertEquals("users/$me/profile.webp", FirebaseFirestore.getInstance().documents["users/$me"]!!["profilePhotoPath"])
        // A name another user holds is refused, and nobody may edit someone else's profile.
        assertTrue(call { api.checkUsername("Anna") } is Result2.Error)
        // Editing another user's profile is an Error even while signed in.
        assertTrue(call { api.updateProfile("user-anna", profile) } is Result2.Error)
    }

    @Test
    fun telegramImportNeedsTheBotThenGivesTheLink() {
        val me = signIn()
        val pack = StickerPack("my-pack-1", "Mine", "tray.png", "1", "archive.zip", false, listOf(Sticker("0.webp", listOf("🙂"), null)))
        // The pack has to be saved under this user before the import can find it.
        assertTrue(call { api.updateStickerPack(me, pack) } is Result2.Success)
        // No bot chat yet: the bot's start link; a chat marked blocked: BotBlocked.
        assertEquals("https://t.me/dorrotia_stickers_bot?start=$me", call { api.importTelegramPack("my-pack-1", me) }.value().botLink)
        // Without a merge, set replaces the whole user document, so the chat id and the blocked
        // flag are all that it holds.
        FirebaseFirestore.getInstance().document("users/$me").set(mapOf("telegramChatId" to 42L, "telegramBotBlocked" to true))
        val blocked = call { api.importTelegramPack("my-pack-1", me) }
        assertTrue(blocked is Result2.Error && (blocked as Result2.Error).throwable is BotBlockedException)

        // Writing again without the blocked flag clears it, and the same import now returns the
        // pack link.
        FirebaseFirestore.getInstance().document("users/$me").set(mapOf("telegramChatId" to 42L))
        val link = call { api.importTelegramPack("my-pack-1", me) }.value().packLink
        // The link name is built from the pack id, with its dashes turned into underscores.
        assertEquals("https://t.me/addstickers/p_my_pack_1_by_dorrotia_stickers_bot", link)
        assertEquals(link, call { api.getTelegramPackLink("my-pack-1", me) }.value().packLink)
        // Only the pack this user saved is listed as theirs.
        assertEquals(listOf("my-pack-1"), call { api.getMyStickerPacks() }.value().map { it.id })
    }

    @Test
    fun tokensAreGrantedOnceAndSpentWhileTheyLast() {
        signIn()
        assertTrue(call { api.getAppConfig() } is Result2.Success)
        // The config grant works once per user, so the second request is an Error.
        assertTrue(call { api.getAppConfig() } is Result2.Error)
        assertTrue(call { api.spendTokens(2) })
        // Two tokens can be spent once; after that, the balance no longer covers a second spend of
        // two.
        assertFalse(call { api.spendTokens(2) })
        assertEquals(false, call { api.checkPremium() }.value())
    }

    @Test
    fun aiImageFromTheLocalServerIsStylized() {
        // The source is a temporary PNG passed as a file URI and removed when the JVM exits.
        val source = File.createTempFile("ai-style", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB).apply {
            for (y in 0 until 2) for (x in 0 until 4) setRGB(x, y, 0x6496C8)
        }, "png", source)
        val started = call { api.generateAiImage(source.toURI().toString(), "anime") }.value()
        assertEquals("completed", started.status)
        // The ratio is width over height: 4 / 2 = 2.
        assertEquals(2f, started.ratio)
        // Polling by generationId returns the same image list the start call gave.
        val polled = call { api.getAiImage(started.generationId) }.value()
        assertEquals(started.images, polled.images)
        val out = URL(polled.images.single()).openStream().use { ImageIO.read(it) }
        assertEquals(4, out.width)
        // Only the low 24 colour bits are compared, so any colour change shows the style was
        // applied, whatever the alpha.
        assertTrue(out.getRGB(0, 0) and 0xFFFFFF != 0x6496C8)
    }
}
