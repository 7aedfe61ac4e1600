/*
 * Stateless singleton callback whose invoke does nothing and returns Unit immediately.
 */
package profile

object NoOpActionG : () -> Unit {
    override fun invoke() {}
}
