/*
 * Pack entries: the Placeholder singleton, or a Sticker with an id and an image URL.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

sealed class PackItem {
  object Placeholder : PackItem()

  data class Sticker(val id: Long, val imageUrl: String) : PackItem()
}
