/*
 * Renders the pack at a list index as a compact card whose click reports that pack to the
 * callback.
 */
package app.backnav

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.button.compactPackCard

/**
 * 贴纸包项内容
 *
 * @property packs [StickerPack]
 * @property onPackClick ((StickerPack) -> Unit)
 */
class StickerPackItemContent(
    private val packs: List<StickerPack>,
    private val onPackClick: (StickerPack) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within packs, or this lookup throws.
        val pack = packs[index]
        // The saved count shown is size, which is 30 unless set.
        compactPackCard(
            name = pack.name,
            stickerCount = pack.count,
            savedCount = pack.size,
            previewStickerUrls = pack.stickerImages,
            onClick = { onPackClick(pack) }
        )
    }
}
