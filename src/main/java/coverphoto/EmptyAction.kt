/*
 * Shared no-op callback for parameters that require an action.
 */
package coverphoto

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
