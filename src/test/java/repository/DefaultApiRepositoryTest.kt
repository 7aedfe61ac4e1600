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
import errors.MessageException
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

    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    private lateinit var api: RemoteApi

    @Before
    fun setUp() {
        LocalRestServer.start()
        val prefs = mutableMapOf<String, Int>()
        val remoteConfig = fake<RemoteConfig> { name, _ -> if (name == "getDataVersion") 1 else null }
        val koin = startKoin {
            modules(module {
                single<Context> { RuntimeEnvironment.getApplication() }
                single { remoteConfig }
                single { AppConfig(1, RemoteConfigData(), remoteConfig) }
                single {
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
                single { PageCacheFactory(this, it) }
                single { CdnApiFactory(this, it) }
                single { EditorApiFactory(this, it) }
                single { ContextConfigFactory(this, it) }
                single<RemoteApi> { EditorRepositoryFactory(this, it) }
            })
        }.koin
        api = koin.get()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Task listeners run on the main looper; REST calls on OkHttp's threads. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> call(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.Unconfined) { block() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.getCompleted()
    }

    private fun <T> Result2<T>.value() = (this as Result2.Success<T>).value

    @Test
    fun feedComesBackWithTheSampleSections() {
        val feed = call { api.createStickerPack(7, null, null, null, "1") }.value()
        val sections = feed.records.filterIsInstance<FeedItem.Sections>().single().sections
        assertEquals(listOf("trends", "group-animals", "group-memes"), sections.map { it.id })
        assertEquals(listOf("Love", "Fun"), feed.records.filterIsInstance<FeedItem.Categories>().single().categories.map { it.defaultName })
        assertTrue(feed.records.filterIsInstance<FeedItem.StickerPack>().any { it.identifier == "pack-cats" && it.count == 3 })

        // A section narrows the packs to its group, without the header rows.
        val memes = call { api.createStickerPack(7, "group-memes", null, "0", "1") }.value()
        assertEquals(listOf("pack-memes"), memes.records.filterIsInstance<FeedItem.StickerPack>().map { it.identifier })
    }

    @Test
    fun packByIdHasItsStickers() {
        val pack = call { api.getStickerPack("pack-cats") }.value()
        assertEquals("Funny Cats", pack.name)
        assertEquals(3, pack.stickers.size)
        assertEquals("sticker-packs/pack-cats/0.png", pack.stickers[0].imagePath)
        assertEquals("anna", pack.user?.username)
    }

    @Test
    fun unknownPackIdIsAnError() {
        val result = call { api.getStickerPack("no-such-pack") }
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
        val me = call { FirebaseAuth.getInstance().signInAnonymously().await().user!!.uid }
        assertTrue(call { api.getPackStatus("user-chen") } is Result2.Success)
        assertTrue(me in call { api.getProfile("user-chen") }.value().followers)
        assertTrue(call { api.deleteStickerPack("user-chen") } is Result2.Success)
        assertFalse(me in call { api.getProfile("user-chen") }.value().followers)
        // Following oneself is refused by the backend and reaches the caller as an error.
        assertTrue(call { api.getPackStatus(me) } is Result2.Error)
    }

    @Test
    fun cdnFeedComesFromTheLocalServer() {
        val feed = call { api.getFeed() }.value()
        assertEquals(listOf("trends"), feed.trends.map { it.id })
        assertTrue(feed.community.any { it.identifier == "pack-cats" })
    }

    @Test
    fun removeBgClearsTheCornerColour() {
        val image = BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).apply {
            for (y in 0 until 4) for (x in 0 until 4) setRGB(x, y, 0xFFFFFF)
            setRGB(1, 1, 0xFF0000)
        }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        val out = ImageIO.read(call { api.uploadImage(bytes) }.value())
        assertEquals(0, out.getRGB(0, 0) ushr 24)
        assertEquals(0xFFFF0000.toInt(), out.getRGB(1, 1))
    }
}
