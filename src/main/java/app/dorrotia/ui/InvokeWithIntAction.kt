/*
 * Wraps a fixed index as a no-argument callback for onSelected.
 */
package app.dorrotia.ui

class InvokeWithIntAction(
    private val index: Int,
    private val onSelected: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelected(index)
    }
}
