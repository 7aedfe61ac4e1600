/*
 * Function object that calls the wrapped long-click callback once per invocation.
 */
package app.dorrotia.ui

class LongClickForwarder(private val onLongClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onLongClick()
    }
}
