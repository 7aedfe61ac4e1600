/*
 * Holds an image's data with its main URL and key, serializable by both kotlinx.serialization and
 * Java serialization.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ImageData
import kotlinx.serialization.Serializable

@Serializable
data class ImageState(
    val imageData: ImageData,
    val imageMainUrl: String,
    val imageKey: String
) : java.io.Serializable
