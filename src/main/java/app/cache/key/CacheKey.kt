/*
 * Value key that matches on source, tag and mode, with equality and hash both built from those
 * same three fields.
 */
package app.cache.key

import re.ImageSource

class CacheKey(
    val source: ImageSource,
    val tag: String?,
    val mode: Int
) : BaseKey() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is CacheKey) && source == other.source && tag == other.tag && mode == other.mode
    }

    override fun hashCode(): Int {
        // The three fields are folded with multiplier 31, and a null tag adds 0.
        return (source.hashCode() * 31 + (tag?.hashCode() ?: 0)) * 31 + v.g.c(mode)
    }
}
