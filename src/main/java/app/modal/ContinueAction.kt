/*
 * Wraps a no-argument callback in a class that simply calls it when invoked.
 */
package app.modal

internal class ContinueAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
