/*
 * Wraps an action and its CategoryItem into a no-argument callback.
 */
package app.feed.ui

@Suppress("all") class ArgumentInvoker(
    private val action: (CategoryItem) -> Unit,
    private val argument: CategoryItem,
) : Function0<Unit> {
    override fun invoke() {
        action(argument)
    }
}
