/*
 * Ignores its argument and returns null for every input.
 */
package app.dorrotia.ui

object NullProvider : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
