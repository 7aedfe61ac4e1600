/*
 * No-op back callback object; invoking it does nothing at all.
 */
package ai.stylize

object EmptyBack : () -> Unit {
    override fun invoke() {
    }
}
