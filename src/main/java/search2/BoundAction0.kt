/*
 * Binds a User to a callback as a no-argument action.
 */
package search2

class BoundAction0(
    private val callback: (User) -> Unit,
    private val value: User,
) : () -> Unit {
    override fun invoke() {
        callback(value)
    }
}
