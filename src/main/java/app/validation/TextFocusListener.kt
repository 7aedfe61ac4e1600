/*
 * Copies the input's focus flag into Compose state so the underline recomposes.
 */
package app.validation

import androidx.compose.runtime.MutableState

class TextFocusListener(
    private val focusState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isFocused: Boolean) {
        focusState.value = isFocused
    }
}
