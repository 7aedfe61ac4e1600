/*
 * Singleton no-argument callback; each call does nothing and returns Unit.
 */
package app.dorrotia.ui

object NoOpActionSix : () -> Unit {
    override fun invoke() = Unit
}
