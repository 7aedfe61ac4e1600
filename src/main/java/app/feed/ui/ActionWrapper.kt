/*
 * Adapts a plain no-argument callback into a function object that simply runs it.
 */
package app.feed.ui

internal class ActionWrapper(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
