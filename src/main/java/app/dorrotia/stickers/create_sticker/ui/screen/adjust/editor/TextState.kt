/*
 * Holds a text item's content and styling, serializable by kotlinx.serialization and Java
 * serialization. The styling covers colors, size, outline, an optional background, a font
 * resource, alignment and width.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import kotlinx.serialization.Serializable

@Serializable
data class TextState(
    val text: String,
    val textColor: Int,
    val textSize: Float,
    val outlineWidth: Float,
    val backgroundColor: Int?,
    val outlineColor: Int?,
    val fontResId: Int,
    val alignment: Alignment,
    val width: Int,
) : java.io.Serializable
