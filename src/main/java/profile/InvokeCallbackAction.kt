/*
 * Wraps onClick as a zero-argument function object; invoking it simply calls onClick.
 */
package profile

class InvokeCallbackAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
