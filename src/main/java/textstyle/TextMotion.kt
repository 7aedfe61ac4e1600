/*
 * Describes text motion by a subpixel flag and an integer linearity, with two shared presets, and
 * equality and hashing use both fields.
 */
package textstyle

class TextMotion(
    val subpixel: Boolean,
    val linearity: Int
) {

    companion object {
        val staticMotion = TextMotion(false, 2)

        val animatedMotion = TextMotion(true, 1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false

        if (linearity != other.linearity) return false
        if (subpixel != other.subpixel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = linearity
        result = 31 * result + subpixel.hashCode()
        return result
    }

    override fun toString(): String {
        // Matching goes through equals, so any instance built as (false, 2) prints Static and any
        // (true, 1) prints Animated, while other combinations print Invalid.
        return when (this) {
            staticMotion -> {
                return "TextMotion.Static"
            }
            animatedMotion -> {
                return "TextMotion.Animated"
            }
            else -> "Invalid"
        }
    }
}
