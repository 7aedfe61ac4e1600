/*
 * Singleton callback with an empty body; each call has no observable effect.
 */
package profile

object NoOpActionK : () -> Unit {
    override fun invoke() {}
}
