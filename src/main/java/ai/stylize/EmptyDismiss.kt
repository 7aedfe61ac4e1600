/*
 * No-op dismiss callback object; its invoke does nothing when called.
 */
package ai.stylize

object EmptyDismiss : () -> Unit {
    override fun invoke() {
    }
}
