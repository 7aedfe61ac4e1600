/*
 * No-op cancel callback; calling it performs no work of any kind.
 */
package ai.stylize

object EmptyCancel : () -> Unit {
    override fun invoke() {
    }
}
