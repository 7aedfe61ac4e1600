/*
 * Shared no-op callback; invoking it does nothing and returns Unit.
 */
package app.dorrotia.ui

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
