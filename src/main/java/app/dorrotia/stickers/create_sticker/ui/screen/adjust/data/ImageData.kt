/*
 * Serializable image settings holding an erasing rectangle and two flip values, which default to
 * 1f when omitted.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.data

import kotlinx.serialization.Serializable

@Serializable
data class ImageData(

  val erasingRectData: ErasingRectData,

  val horizontalFlip: Float = 1f,

  val verticalFlip: Float = 1f

)
