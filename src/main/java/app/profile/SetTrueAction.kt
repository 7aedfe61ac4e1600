/*
 * Callback that sets the given Boolean state to true, which triggers recomposition of any readers.
 */
package app.profile

import androidx.compose.runtime.MutableState

class SetTrueAction(private val state: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        state.value = true
    }
}
