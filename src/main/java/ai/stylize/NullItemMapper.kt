/*
 * Ignores its input, null or not, and always returns null.
 */
package ai.stylize

object NullItemMapper : (Any?) -> Any? {
    override fun invoke(`value`: Any?): Any? {
        return null
    }
}
