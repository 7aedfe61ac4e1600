/*
 * Function object that runs the wrapped action each time it is invoked.
 */
package app.feed.ui

class UnitActionWrapper2(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
