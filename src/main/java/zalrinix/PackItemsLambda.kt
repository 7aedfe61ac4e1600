/*
 * Draws one lazy-list row per index. A placeholder entry shows AddStickerButton and a sticker
 * entry shows StickerThumbnail, each with a remembered click lambda. Change bits for the scope and
 * the index are worked out first so that an unchanged row can skip. Each branch opens one outer
 * replaceable group, and the shared end call closes it.
 */
package zalrinix

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.AddStickerButton
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackItem
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.StickerThumbnail

class PackItemsLambda(
    val items: List<PackItem>,
    val onAddClick: () -> Unit,
    // Passed by the caller but not read here.
    parentChanged: Int,
    val onItemClick: (PackItem) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When bits 0xe are zero, the caller gave no status for the scope, so the composer is
        // asked: 4 means changed and 2 means unchanged.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(lazyItemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            // The index slot in bits 0x70 is handled the same way: 32 means changed and 16 means
            // unchanged.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip when neither the scope nor the index changed.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items[index]
            if (item == PackItem.Placeholder) {
                composer.startReplaceableGroup(881166686)
                composer.startReplaceableGroup(1157296644)
                // Recreate the click wrapper only when its inputs change.
                val invalid = composer.changed(onAddClick)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = { onAddClick() }
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                AddStickerButton(onClick as () -> Unit, composer, 0)
            } else if (item is PackItem.Sticker) {
                composer.startReplaceableGroup(881166770)
                composer.startReplaceableGroup(511388516)
                // The non-short-circuit or calls changed for both values on every pass, which
                // keeps the composer's stored comparisons in step.
                val invalid = composer.changed(onItemClick) or composer.changed(item)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = { onItemClick(item) }
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                StickerThumbnail(item, onClick as () -> Unit, composer, 0)
            } else {
                // Other item kinds open an empty group so that the end call below still balances.
                composer.startReplaceableGroup(881166833)
            }
            composer.endReplaceableGroup()
        }
    }
}
