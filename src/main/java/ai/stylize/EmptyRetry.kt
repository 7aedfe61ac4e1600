/*
 * Retry callback singleton whose invoke is empty and returns immediately.
 */
package ai.stylize

object EmptyRetry : () -> Unit {
    override fun invoke() {
    }
}
