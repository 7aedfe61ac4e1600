/*
 * Stateless object implementing () -> Unit; each invocation returns immediately without effects.
 */
package profile

object NoOpActionB : () -> Unit {
    override fun invoke() {}
}
