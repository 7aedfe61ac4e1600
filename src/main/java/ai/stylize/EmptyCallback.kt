/*
 * Singleton callback taking no arguments whose invoke body is empty.
 */
package ai.stylize

object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
