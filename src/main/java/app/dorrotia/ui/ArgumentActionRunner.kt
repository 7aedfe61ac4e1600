/*
 * Binds one PackTag to a one-argument action so callers can trigger it with no arguments.
 */
package app.dorrotia.ui

class ArgumentActionRunner(private val action: (PackTag) -> Unit, private val argument: PackTag) : () -> Unit {
    override fun invoke() {
        action(argument)
    }
}
