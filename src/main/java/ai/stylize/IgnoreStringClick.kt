/*
 * Accepts a string from a click and does nothing with it.
 */
package ai.stylize

object IgnoreStringClick : Function1<String, Unit> {
    override operator fun invoke(it: String) {
    }
}
