/*
 * Shared no-op callback with no arguments; calling it has no effect.
 */
package ai.stylize

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
