/*
 * Singleton callback object; invoking it has no effect and returns Unit.
 */
package app.dorrotia.ui

object NoOpActionFive : () -> Unit {
    override fun invoke() = Unit
}
