/*
 * No-op retry action; calling it changes no state and returns.
 */
package ai.stylize

object EmptyRetryAction : () -> Unit {
    override fun invoke() {
    }
}
