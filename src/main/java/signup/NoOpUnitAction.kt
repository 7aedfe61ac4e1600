/*
 * Gives a shared callback with no arguments that does nothing.
 */
package signup

object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
