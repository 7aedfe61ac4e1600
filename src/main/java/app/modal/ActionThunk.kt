/*
 * Wraps a no-argument callback as a function object that forwards each call.
 */
package app.modal

final class ActionThunk(
    private val onAction: () -> Unit
) : () -> Unit {
    override operator fun invoke() = onAction()
}
