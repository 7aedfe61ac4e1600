/*
 * Wraps a no-argument action and runs it unchanged whenever invoked.
 */
package ai.stylize

class ActionWrapper1(private val action: Function0<Unit>) : Function0<Unit> {
    override operator fun invoke() {
        action()
    }
}
