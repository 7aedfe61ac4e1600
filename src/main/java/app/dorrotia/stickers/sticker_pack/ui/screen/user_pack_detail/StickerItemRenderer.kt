/*
 * Draws one sticker grid item by passing the item and its click callback straight to
 * StickerThumbnail.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.runtime.Composable

@Composable
fun StickerItemRenderer(
    item: PackItem.Sticker,
    onItemClicked: () -> Unit
) {
    StickerThumbnail(
        item = item,
        onItemClicked = onItemClicked
    )
}
