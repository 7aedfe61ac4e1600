/*
 * Function object that calls the wrapped click callback once per invocation.
 */
package app.dorrotia.ui

class ClickForwarder(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
