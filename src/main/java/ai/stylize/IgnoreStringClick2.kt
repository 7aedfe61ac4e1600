/*
 * Takes a string argument and ignores it, so invoking has no effect.
 */
package ai.stylize

object IgnoreStringClick2 : Function1<String, Unit> {
    override operator fun invoke(it: String) {
    }
}
