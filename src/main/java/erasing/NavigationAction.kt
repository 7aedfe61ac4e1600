package erasing

/**
 * The items of the erase screen's bottom bar: the erase/restore radio buttons and the preview and
 * zoom toggles.
 */
enum class NavigationAction {
    Erase,
    Restore,
    Zoom,
    Preview,
}
