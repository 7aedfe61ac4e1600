/*
 * Zero-argument action that clears the query by calling onClear with an empty string.
 */
package search2

internal class ClearQueryAction(
    private val onClear: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onClear("")
    }
}
