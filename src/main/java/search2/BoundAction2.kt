/*
 * Binds a fixed User to a callback as a parameterless action.
 */
package search2

class BoundAction2(
    private val callback: (User) -> Unit,
    private val value: User,
) : () -> Unit {
    override fun invoke() {
        callback(value)
    }
}
