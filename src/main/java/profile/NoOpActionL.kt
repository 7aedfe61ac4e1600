/*
 * Zero-argument function object whose invoke ignores the call and returns Unit.
 */
package profile

object NoOpActionL : () -> Unit {
    override fun invoke() {}
}
