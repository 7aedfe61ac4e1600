/*
 * Holds one no-argument action and forwards each invocation to it.
 */
package ai.stylize

class ActionWrapper3(private val action: Function0<Unit>) : Function0<Unit> {
    override operator fun invoke() {
        action()
    }
}
