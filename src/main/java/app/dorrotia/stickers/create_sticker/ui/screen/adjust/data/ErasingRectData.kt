/*
 * Serializable rectangle of four float edges, where any omitted edge deserializes as zero.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.data

import kotlinx.serialization.Serializable

@Serializable
data class ErasingRectData(
  val left: Float = 0f,
  val top: Float = 0f,
  val right: Float = 0f,
  val bottom: Float = 0f
)
