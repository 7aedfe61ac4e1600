/*
 * Shared no-op callback: invoking it changes no state and returns Unit.
 */
package profile

object NoOpActionC : () -> Unit {
    override fun invoke() {}
}
