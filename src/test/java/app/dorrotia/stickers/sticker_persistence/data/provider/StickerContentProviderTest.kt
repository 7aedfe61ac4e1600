/*
 * Checks the content provider that serves saved sticker packs: a pack inserted in the local data
 * source is read back through the metadata and stickers URIs, and unknown paths are refused. Each
 * test builds the provider through provider(), which first starts Koin with that data source and a
 * StickerPackCursor. tearDown stops Koin so the next test can start it again.
 */
package app.dorrotia.stickers.sticker_persistence.data.provider

import android.net.Uri
import app.auth.LocalDataSource
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.config3.RemoteConfigData
import app.provider.StickerPackCursor
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import wd.localDataSource
import wd.pack

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StickerContentProviderTest {
    /**
     * Must match the authority passed to create() below, since every queried URI is built from it.
     */
    private val authority = "app.dorrotia.stickers.stickercontentprovider"
    private val local = localDataSource()

    private fun provider(): StickerContentProvider {
        // A dynamic proxy that answers null to every RemoteConfig call, so AppConfig can be built
        // with no remote service behind it.
        val remoteConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfig::class.java)) { _, _, _ -> null } as RemoteConfig
        val config = AppConfig(1, RemoteConfigData(), remoteConfig)
        // startKoin fails if a context is already running, so provider() may be called only once
        // per test, before tearDown stops Koin.
        startKoin { modules(module { single<LocalDataSource> { local }; single { StickerPackCursor(config) } }) }
        return Robolectric.buildContentProvider(StickerContentProvider::class.java).create(authority).get()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun whatsAppReadsTheSavedPackAndItsStickers() {
        // insert is a suspend call; runBlocking makes the row exist before the provider is
        // queried.
        runBlocking { local.insert(pack("pack-1")) }
        val provider = provider()

        provider.query(Uri.parse("content://$authority/metadata"), null, null, null, null)!!.use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            assertEquals("pack-1", cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_identifier")))
            assertEquals("tray.png", cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_icon")))
        }
        provider.query(Uri.parse("content://$authority/stickers/pack-1"), null, null, null, null)!!.use { cursor ->
            // Two stickers, padded to the three rows WhatsApp requires.
            assertEquals(3, cursor.count)
            cursor.moveToFirst()
            assertEquals("a.webp", cursor.getString(0))
        }
    }

    @Test
    fun unknownUriIsRejected() {
        val provider = provider()
        assertThrows(IllegalArgumentException::class.java) {
            provider.query(Uri.parse("content://$authority/unknown"), null, null, null, null)
        }
        // No pack is inserted in this test, so the webp type comes from the shape of the
        // stickers_asset path alone.
        assertEquals("image/webp", provider.getType(Uri.parse("content://$authority/stickers_asset/pack-1/a.webp")))
    }
}
