/*
 * Forwards every invocation unchanged to the wrapped no-argument callback, returning nothing.
 */
package app.modal

private class InvokeCallback(private val callback : () -> Unit) : () -> Unit {
    override fun invoke() = callback.invoke()
}
