/*
 * String handler that ignores its argument and does nothing at all.
 */
package ai.stylize

object EmptyStringHandler : (String) -> Unit {
    override fun invoke(`value`: String) {
    }
}
