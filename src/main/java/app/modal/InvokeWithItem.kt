/*
 * Binds one package to a one-argument callback, giving a no-argument action that passes it.
 */
package app.modal

internal class InvokeWithItem(
    private val action: (RefillPackage) -> Unit,
    private val item: RefillPackage,
) : () -> Unit {
    override fun invoke() {
        action(item)
    }
}
