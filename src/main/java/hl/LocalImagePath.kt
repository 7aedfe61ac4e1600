package hl

/** A pack image's file name on the device: the last segment of its storage path or URL. */
fun localImagePath(path: String): String = path.substringAfterLast('/')
