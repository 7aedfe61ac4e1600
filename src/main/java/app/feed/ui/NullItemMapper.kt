/*
 * Stateless mapper that returns null for any input and ignores its argument.
 */
package app.feed.ui

object NullItemMapper : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = null
}
