/*
 * Wraps a no-argument callback so it can be passed on as a function value.
 */
package app.ui.button

internal class ClickInvoker(private val onClick: () -> Unit): () -> Unit {
    override fun invoke() {
        onClick()
    }
}
