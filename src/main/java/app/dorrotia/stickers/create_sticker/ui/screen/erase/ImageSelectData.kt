/*
 * Serializable record pairing a string id with an ImageState.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.erase

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageState
import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
class ImageSelectData(val id: String, val imageState: ImageState)
