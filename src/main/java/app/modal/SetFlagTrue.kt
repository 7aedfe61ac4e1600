/*
 * A no-argument callback that sets the held Boolean state to true.
 */
package app.modal

import androidx.compose.runtime.MutableState

internal class SetFlagTrue(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
