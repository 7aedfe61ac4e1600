/*
 * Function object that forwards each invocation to the wrapped no-argument callback.
 */
package app.modal

private class CallbackAction(private val callback : () -> Unit) : () -> Unit {
    override fun invoke() = callback.invoke()
}
