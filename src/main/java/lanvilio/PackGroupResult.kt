/*
 * Pairs one page of mapped items with the cursor for the next page.
 */
package lanvilio

import app.dorrotia.stickers.app.ui.screen.sticker_pack_group_detail.ItemData

data class PackGroupResult(
    val items: List<ItemData>,
    val cursor: Any?
)
