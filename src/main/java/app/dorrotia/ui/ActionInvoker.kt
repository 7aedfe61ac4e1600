/*
 * Function object that runs the wrapped no-argument lambda each time it is invoked.
 */
package app.dorrotia.ui

class ActionInvoker(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
