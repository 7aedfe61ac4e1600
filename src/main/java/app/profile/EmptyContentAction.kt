/*
 * Zero-argument callback that does nothing, used where an action is required but ignored.
 */
package app.profile

object EmptyContentAction : Function0<Unit> {
    override fun invoke() {
    }
}
