/*
 * Zero-argument function object that runs the wrapped action each time it is invoked.
 */
package app.feed.ui

class UnitActionLambda(
    val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
