/*
 * Singleton no-argument callback whose invoke does nothing and returns Unit.
 */
package app.dorrotia.ui

object NoOpAction9 : () -> Unit {
    override fun invoke() = Unit
}
