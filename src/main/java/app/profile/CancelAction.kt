/*
 * A no-op action; invoking it does nothing and returns Unit.
 */
package app.profile

internal object CancelAction : () -> Unit {
    override fun invoke() = Unit
}
