/*
 * Wraps a no-argument lambda; each invoke calls it once, returning nothing.
 */
package app.dorrotia.purchase

class CancelCallback(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
