package app.evberen

import android.content.Context
import analytics.CrashlyticsService
import app.dorrotia.stickers.sticker_persistence.data.entity.StickerEntity
import app.dorrotia.stickers.sticker_persistence.data.entity.StickerPackEntity
import com.google.android.gms.internal.ads.p2_2

class EvbeRen(
    private val context: Context,
    private val crashlyticsService: CrashlyticsService
) {
    // Initialises the shared store on first use
    private val boxStoreLazy = lazy {
        p2_2.l(context)
        // Reads the store after l(context) has run; a null still throws, and because lazy does not
        // cache a failure, the next access retries.
        p2_2.s
            ?: throw UninitializedPropertyAccessException("lateinit property store has not been initialized")
    }
    private val stickerPackBoxLazy = lazy {
        boxStoreLazy.value.b(StickerPackEntity::class.java)
    }
    private val stickerBoxLazy = lazy { boxStoreLazy.value.b(StickerEntity::class.java) }

    val stickerPackBox: wu.a_2<StickerPackEntity>
        get() = stickerPackBoxLazy.value
}
