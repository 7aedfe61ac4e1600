/*
 * Singleton zero-argument action whose invoke body is empty, so calling it does nothing.
 */
package profile

object NoOpActionA : () -> Unit {
    override fun invoke() {}
}
