/*
 * Serializable entry for one decor item, pairing its image URL with a premium flag.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.decore_select

import kotlinx.serialization.Serializable

@Serializable
class DecorItemData(
   val itemUrl: String,
   val isPremium: Boolean
)
