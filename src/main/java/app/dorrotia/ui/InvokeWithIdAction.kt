/*
 * Wraps an id-taking callback as a no-argument action bound to one id.
 */
package app.dorrotia.ui

class InvokeWithIdAction(
    private val itemId: Long,
    private val callback: (id: Long) -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback(itemId)
    }
}
