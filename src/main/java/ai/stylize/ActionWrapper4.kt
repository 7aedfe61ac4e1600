/*
 * Delegates every invocation directly to the wrapped no-argument action, adding nothing.
 */
package ai.stylize

class ActionWrapper4(private val action: Function0<Unit>) : Function0<Unit> {
    override operator fun invoke() {
        action()
    }
}
