/*
 * Binds one User to a callback, giving a no-argument action.
 */
package search2

class BoundAction1(
    private val callback: (User) -> Unit,
    private val value: User,
) : () -> Unit {
    override fun invoke() {
        callback(value)
    }
}
