/*
 * Renders a username text input with an explanation line beneath it, both driven by one
 * UsernameInput value. That value is mapped once to a ValidationState for the input and again to a
 * message resource. Error states get their specific error text in the error color. Every other
 * state shows the general explanation in the neutral color.
 */
package app.state

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import app.ui.button.ValidationState
import app.ui.button.TextStyles.headlineMediumStyle
import app.ui.button.validationInput
import username.UsernameInput

@Composable
fun UsernameInputField(
    modifier: Modifier = Modifier,
    text: String,
    usernameInput: UsernameInput,
    enabled: Boolean = true,
    onChange: (String) -> Unit,
) {
    val hint = stringResource(id = R.string.input_username_placeholder)
    // Kept apart from the mappings below because the message color depends only on whether this is
    // an error, not on which error it is.
    val isError = usernameInput is UsernameInput.UsernameInputError
    // Being an expression, this when must cover every UsernameInput subtype, so adding a subtype
    // forces a new mapping here.
    val validationState =
        when (usernameInput) {
            is UsernameInput.UsernameInputError -> ValidationState.INVALID
            UsernameInput.Loading -> ValidationState.LOADING
            UsernameInput.Valid -> ValidationState.VALID
            UsernameInput.Empty -> ValidationState.NONE
        }

    Column(modifier = modifier) {
        validationInput(
            text = text,
            placeholder = hint,
            state = validationState,
            enabled = enabled,
            onChange = onChange,
        )

        val explanation =
            when (usernameInput) {
                is UsernameInput.UsernameInputError ->
                    when (usernameInput) {
                        is UsernameInput.UsernameInputError.Invalid ->
                            stringResource(id = R.string.input_username_error_invalid)
                        is UsernameInput.UsernameInputError.Taken ->
                            stringResource(id = R.string.input_username_error_taken)
                        // General is matched by equality, without is, because it is a single
                        // object.
                        UsernameInput.UsernameInputError.General ->
                            stringResource(id = R.string.input_username_error_general)
                    }
                else ->
                    stringResource(id = R.string.input_username_explanation)
            }

        // Loading, Valid and Empty share the neutral color and the same explanation; only errors
        // change both.
        Text(
            text = explanation,
            style = headlineMediumStyle,
            modifier = Modifier.padding(top = 16.dp),
            color = if (isError) Color(0xFFEF786B) else Color(0xFF626262),
        )
    }
}
