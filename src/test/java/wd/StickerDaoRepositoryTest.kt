/*
 * Tests StickerDaoRepository, reached through the LocalDataSource interface over an EvbeRen built
 * on the Robolectric application. localDataSource wires in a Crashlytics service that ignores
 * every call, and pack builds a two-sticker pack whose local and animated flags a test can set.
 * The tests save, read, replace and remove packs, and they check which packs each query returns.
 */
package wd

import analytics.CrashlyticsService
import app.auth.LocalDataSource
import app.evberen.EvbeRen
import app.provider.StickerPackMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tallelio.LocalSticker
import tallelio.LocalStickerPack

/**
 * Each call builds a new EvbeRen, and the mapper and the repository share that same instance.
 */
fun localDataSource(): LocalDataSource {
    // Every method is empty, so nothing is logged or reported during tests.
    val crashlytics = object : CrashlyticsService {
        override fun clearVotes() {}
        override fun log(message: String) {}
        override fun report(throwable: Throwable) {}
    }
    val dao = EvbeRen(RuntimeEnvironment.getApplication(), crashlytics)
    return StickerDaoRepository(dao, StickerPackMapper(dao))
}

/**
 * The stickers stay in the order a.webp then b.webp; by default the pack is an own, static one.
 */
fun pack(identifier: String, isLocal: Boolean = true, animated: Boolean = false) = LocalStickerPack(
    name = "Cats", ownerId = "user-1", identifier = identifier, trayImageFileName = "tray.png",
    imageDataVersion = "v1", avoidCache = false, isLocal = isLocal, isSynced = false, isPublic = false,
    stickers = listOf(LocalSticker("a.webp", listOf("😀"), null), LocalSticker("b.webp", listOf("😎"), null)),
    tags = listOf("cat"), telegramLink = null, emojiSet = emptyList(), createdAt = null, updatedAt = null,
    animated = animated,
)

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StickerDaoRepositoryTest {
    private val local = localDataSource()

    @Test
    fun packIsSavedReadBackWithItsStickersAndRemoved() = runBlocking {
        // insert returns the id that getById reads back.
        val id = local.insert(pack("pack-1"))

        val saved = local.getById(id)!!
        assertEquals("pack-1", saved.identifier)
        assertEquals(listOf("a.webp", "b.webp"), saved.stickers.map { it.imageFileName })
        // Index 1 is b.webp, so this shows each emoji list stays with its own sticker.
        assertEquals(listOf("😎"), saved.stickers[1].emojis)
        // deleteByName is expected to return a pack equal to the saved one; the next line still
        // finds two stickers by that name, so the pack is still there.
        assertEquals(saved, local.deleteByName("pack-1"))
        assertEquals(2, local.insertByName("pack-1").size)

        local.deleteById(id)
        // After deleteById, getById returns null and a lookup by the same name returns an empty
        // list.
        assertNull(local.getById(id))
        assertTrue(local.insertByName("pack-1").isEmpty())
    }

    @Test
    fun removingOneStickerAndSavingThePackAgainKeepsTheOthers() = runBlocking {
        val id = local.insert(pack("pack-2"))
        val saved = local.getById(id)!!
        val removed = saved.stickers.first()

        // updateById takes the removed sticker's id before the pack is saved again with only
        // b.webp.
        local.updateById(removed.id)
        // copy keeps the pack's id, so getById(id) afterwards reads the new version instead of a
        // second pack.
        local.insert(saved.copy(stickers = saved.stickers - removed, imageDataVersion = "v2"))

        val updated = local.getById(id)!!
        assertEquals("v2", updated.imageDataVersion)
        assertEquals(listOf("b.webp"), updated.stickers.map { it.imageFileName })
    }

    @Test
    fun filtersSeparateLocalFromCloudPacksAndAnimatedFromStatic() = runBlocking {
        local.insert(pack("own-static"))
        local.insert(pack("own-animated", animated = true))
        local.insert(pack("downloaded", isLocal = false))

        // With null, both own packs come back whether animated or not, and the pack with isLocal
        // false is left out.
        assertEquals(setOf("own-static", "own-animated"), local.getAllFiltered(null).map { it.identifier }.toSet())
        assertEquals(listOf("own-animated"), local.getAllFiltered(true).map { it.identifier })
        // update() returns only the pack with isLocal false.
        assertEquals(listOf("downloaded"), local.update().map { it.identifier })
        // upsert() lists all three packs, while the first emission of pagingSource holds two.
        assertEquals(3, local.upsert().size)
        assertEquals(2, local.pagingSource().first().size)
    }
}
