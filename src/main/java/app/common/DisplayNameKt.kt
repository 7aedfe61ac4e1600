package app.common

/** File name under which a sticker image is saved to the gallery (stored as WebP). */
fun String.toDisplayName(): String = "$this.webp"
