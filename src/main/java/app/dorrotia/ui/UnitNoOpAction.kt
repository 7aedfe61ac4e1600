/*
 * A single shared callback object that does nothing when invoked.
 */
package app.dorrotia.ui

object UnitNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
