/*
 * Singleton no-argument callback that returns Unit and does nothing else.
 */
package app.dorrotia.ui

object UnitNoOpAction4 : () -> Unit {
    override fun invoke() = Unit
}
