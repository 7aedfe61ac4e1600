/*
 * Extracts ids from sticker links by full-match regexes: an optional scheme and host, a fixed path
 * shape, then an optional query of key=value pairs. Each parser returns an empty array when the
 * whole string does not match.
 */
package app.common.utils

import java.util.regex.Pattern

val stickerUrlPattern: Pattern = Pattern.compile("^(([^:/?#]+):)?(//([^/?#]*))?/stickers/([a-zA-Z0-9-]+)\\??(?:&?[^\\h=&]*=[^\\h=&]*)*")
val userUrlPattern: Pattern = Pattern.compile("^(([^:/?#]+):)?(//([^/?#]*))?/users/([a-zA-Z0-9-]+)\\??(?:&?[^\\h=&]*=[^\\h=&]*)*")
val userStickerUrlPattern: Pattern = Pattern.compile("^(([^:/?#]+):)?(//([^/?#]*))?/user/([a-zA-Z0-9-]+)/stickers/([a-zA-Z0-9-]+)\\??(?:&?[^\\h=&]*=[^\\h=&]*)*")

fun String.parseStickerIds(): Array<String> {
    val matcher = stickerUrlPattern.matcher(this)
    if (!matcher.matches()) {
        return emptyArray()
    }

    return arrayOf(matcher.group(5)!!)
}

fun String.parseUserStickerIds(): Array<String> {
    val matcher = userStickerUrlPattern.matcher(this)
    if (!matcher.matches()) {
        return emptyArray()
    }

    // userId, stickerId
    return arrayOf(matcher.group(5)!!, matcher.group(6)!!)
}
