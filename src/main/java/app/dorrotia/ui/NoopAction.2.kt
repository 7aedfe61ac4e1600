/*
 * A single shared zero-argument function object that does nothing when invoked.
 */
package app.dorrotia.ui

object NoopAction : () -> Unit {
    override fun invoke() {}
}
