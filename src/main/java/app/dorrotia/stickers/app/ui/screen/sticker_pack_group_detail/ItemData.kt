package app.dorrotia.stickers.app.ui.screen.sticker_pack_group_detail

/**
 * One pack of a pack list (a group or the community list): its first sticker's image and the
 * number of stickers.
 */
data class ItemData(
    val id: String,
    val name: String,
    val count: Int,
    val image: String,
    val colorId: Int?,
)
