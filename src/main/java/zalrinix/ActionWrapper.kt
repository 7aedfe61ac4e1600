/*
 * Wraps a no-argument lambda in a class that forwards each call to it.
 */
package zalrinix

class ActionWrapper(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
