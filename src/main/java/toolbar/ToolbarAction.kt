package toolbar

/**
 * The tools of the adjust screen's bottom navigation: decorations, text, emoji and the outline.
 */
enum class ToolbarAction {
    Decorate,
    Text,
    Emoji,
    Border,
}
