/*
 * Wraps a no-argument action; invoking it simply runs that action.
 */
package ai.stylize

class ActionWrapper2(private val action: Function0<Unit>) : Function0<Unit> {
    override operator fun invoke() {
        action()
    }
}
