package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

/**
 * Horizontal alignment of a text item's lines.
 */
enum class Alignment {
    LEFT,
    CENTER,
    RIGHT,
}
