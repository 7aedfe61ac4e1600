package app.ui.button

/**
 * No-op action placeholder
 */
fun EmptyAction() = {}
