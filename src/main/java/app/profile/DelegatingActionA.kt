/*
 * Function object whose invoke runs the wrapped action once per call.
 */
package app.profile

class DelegatingActionA(
    val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
