/*
 * Shared no-op callback; invoking it does nothing and returns Unit.
 */
package app.dorrotia.ui

object NoAction : () -> Unit {
    override fun invoke() = Unit
}
