/*
 * Wraps a one-argument callback and its argument into a no-argument action that calls
 * callback(arg1).
 */
package ai.stylize

class InvokeWithArgument<T1>(
    private val arg1: T1,
    private val callback: (T1) -> Unit
): Function0<Unit> {
    override fun invoke() {
        callback(arg1)
    }
}
