/*
 * Wraps a no-argument callback so that invoking this object simply runs it.
 */
package zalrinix

internal class ActionCallbackLambda(
    private val callback: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        callback()
    }
}
