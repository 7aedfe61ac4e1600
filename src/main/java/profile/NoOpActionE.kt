/*
 * Singleton action with an empty invoke, so calling it has no effect.
 */
package profile

object NoOpActionE : () -> Unit {
    override fun invoke() {}
}
