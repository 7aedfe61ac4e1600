/*
 * Gives each pack item a Long key: placeholders 0, stickers their id.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

val ItemIdExtractor: (PackItem) -> Long = {
    when (it) {
        PackItem.Placeholder -> 0L
        is PackItem.Sticker -> it.id
    }
}
