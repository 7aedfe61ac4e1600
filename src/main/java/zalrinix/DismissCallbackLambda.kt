/*
 * A function object that runs the wrapped callback each time it is invoked.
 */
package zalrinix

internal class DismissCallbackLambda(
    private val callback: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        callback()
    }
}
