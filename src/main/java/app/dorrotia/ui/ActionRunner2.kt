/*
 * Function object that runs the wrapped no-argument lambda each time it is invoked.
 */
package app.dorrotia.ui

class ActionRunner2(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
