/*
 * Serializable decor pack record, whose items list holds the pack's DecorItemData entries.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.decore_select

import kotlinx.serialization.Serializable

@Serializable
class DecorData(
   val id: String,
   val name: String,
   val isNew: Boolean,
   val packIconUrl: String,
   val items: List<DecorItemData>
)
