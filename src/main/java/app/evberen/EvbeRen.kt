package app.evberen

import android.content.Context
import analytics.CrashlyticsService
import app.dorrotia.stickers.sticker_persistence.data.entity.StickerEntity
import app.dorrotia.stickers.sticker_persistence.data.entity.StickerPackEntity
import app.dorrotia.stickers.sticker_persistence.data.entity.MyObjectBox
import io.objectbox.Box
import io.objectbox.BoxStore

class EvbeRen(
    private val context: Context,
    private val crashlyticsService: CrashlyticsService
) {
    // Initialises the shared store on first use
    private val boxStoreLazy = lazy {
        val store: BoxStore? = MyObjectBox.builder().androidContext(context).build()
        // Reads the store after l(context) has run; a null still throws, and because lazy does not
        // cache a failure, the next access retries.
        store
            ?: throw UninitializedPropertyAccessException("lateinit property store has not been initialized")
    }
    private val stickerPackBoxLazy = lazy {
        boxStoreLazy.value.boxFor(StickerPackEntity::class.java)
    }
    private val stickerBoxLazy = lazy { boxStoreLazy.value.boxFor(StickerEntity::class.java) }

    val stickerPack: Box<StickerPackEntity>
        get() = stickerPackBoxLazy.value

    val sticker: Box<StickerEntity>
        get() = stickerBoxLazy.value

    /** Where a failed write is noted before it is rethrown. */
    val logger: CrashlyticsService
        get() = crashlyticsService

    /** Removes one sticker row; its pack stays. */
    fun update(id: Long) {
        sticker.remove(id)
    }

    /** Removes a pack and its stickers. */
    fun deleteById(id: Long) {
        stickerPack.get(id)?.let { pack -> sticker.removeByIds(pack.stickers.map { it.id }) }
        stickerPack.remove(id)
    }
}
