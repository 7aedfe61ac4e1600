/*
 * Wraps a no-argument callback and runs it on each call.
 */
package app.feed.ui

internal class UnitActionDelegate(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }

}
