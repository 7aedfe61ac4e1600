/*
 * Holds an element id and its text state, serialized to JSON as TextSelectFragment's argument.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import kotlinx.serialization.Serializable

@Serializable
class TextSelectData(val id: String, val state: TextState)
