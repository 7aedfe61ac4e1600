/*
 * Gives a shared callback with no arguments that does nothing.
 */
package signup

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
