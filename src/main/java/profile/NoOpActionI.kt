/*
 * No-op function object: calling invoke runs an empty body and returns.
 */
package profile

object NoOpActionI : () -> Unit {
    override fun invoke() {}
}
