/*
 * Shared () -> Unit singleton that performs no action when it is invoked.
 */
package profile

object NoOpActionJ : () -> Unit {
    override fun invoke() {}
}
