/*
 * Forwards each call to the wrapped callback, for example as a balloon dismiss listener.
 */
package app.feed.ui

internal class UnitActionWrapper(private val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }

}
