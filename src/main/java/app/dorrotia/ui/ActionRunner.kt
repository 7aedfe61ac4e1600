/*
 * Wraps a no-argument lambda as a class instance; each invocation runs it once.
 */
package app.dorrotia.ui

class ActionRunner(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
