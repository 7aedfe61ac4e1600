/*
 * Wraps a no-argument callback in a class that forwards each invocation to it.
 */
package app.modal

internal class InvokeBlockAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
