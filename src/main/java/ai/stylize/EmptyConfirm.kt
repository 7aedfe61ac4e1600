/*
 * No-op confirm callback; invoking it returns immediately without side effects.
 */
package ai.stylize

object EmptyConfirm : () -> Unit {
    override fun invoke() {
    }
}
