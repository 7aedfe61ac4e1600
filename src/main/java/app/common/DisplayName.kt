package app.common

/** The file name shown in the gallery for a sticker image path or URL: its last path segment. */
fun String.toDisplayName(): String = substringAfterLast('/').substringBefore('?')
