/*
 * Singleton callback; calling invoke has no effect and yields Unit.
 */
package app.dorrotia.ui

object NoOpActionTwo : () -> Unit {
    override fun invoke() = Unit
}
