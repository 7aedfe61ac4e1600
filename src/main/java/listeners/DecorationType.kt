package listeners

/**
 * The page of the text picker below the text field: the keyboard, the colors or the fonts.
 */
enum class DecorationType {
    Keyboard,
    Color,
    Font,
}
