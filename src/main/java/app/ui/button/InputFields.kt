/*
 * Builds single-line outlined text fields for forms. textInput sets the colors, text style, shape
 * and keyboard handling, and forwards each edit to onChange. validationInput turns a
 * ValidationState into a trailing icon or spinner and hands everything else to textInput. Neither
 * keeps the text: the caller owns it and must pass back the updated value.
 */
package app.ui.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

/**
 * Text input field with optional placeholder and trailing content
 */
@Composable
fun textInput(
    modifier: Modifier = Modifier,
    text: String,
    placeholder: String? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    onChange: (String) -> Unit
) {
    // Read during composition so the Done key action can drop focus from the field;
    // clearFocus(false) does not force the clear.
    val focusManager = LocalFocusManager.current
    // Focused and unfocused borders share one color, so the outline does not show focus; disabled
    // text takes the small body style's color.
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = TextStyles.bodyMediumStyle.color,
        disabledTextColor = TextStyles.bodySmallStyle.color,
        focusedBorderColor = Color(0xFFDEDEDE),
        unfocusedBorderColor = Color(0xFFDEDEDE),
    )
    val textStyle = TextStyles.bodyLargeStyle

    // The caller's modifier comes first and fillMaxWidth is appended, so the field always spans
    // its parent. onValueChange is remembered with onChange as its key, so the wrapper lambda
    // keeps its identity until a different callback is passed.
    OutlinedTextField(
        value = text,
        onValueChange = remember(onChange) { { value: String -> onChange(value) } },
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = textStyle,
        placeholder = { if (placeholder != null) Text(placeholder, style = TextStyles.bodySmallStyle) },
        colors = colors,
        shape = RoundedCornerShape(8.dp),
        singleLine = true,
        maxLines = 1,
        trailingIcon = trailingIcon,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus(false) })
    )
}

/**
 * Text input field with validation indicator (check/clear icons)
 */
@Composable
fun validationInput(
    modifier: Modifier = Modifier,
    text: String,
    placeholder: String? = null,
    state: ValidationState = ValidationState.NONE,
    enabled: Boolean = true,
    onChange: (String) -> Unit
) {
    // Rebuilt from state on each composition. It is never null, so textInput always gets a
    // trailing slot, even for states that draw nothing.
    val trailingIcon: @Composable () -> Unit = {
        when (state) {
            // VALID shows a tinted check and INVALID a tinted cross. contentDescription is null,
            // so neither icon is announced to accessibility services.
            ValidationState.VALID -> {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    tint = Color(0xFF0BAB7C)
                )
            }
            ValidationState.INVALID -> {
                Icon(
                    imageVector = Icons.Filled.Clear,
                    contentDescription = null,
                    tint = Color(0xFFE83E2C)
                )
            }
            ValidationState.LOADING -> {
                // The 28.dp Box caps the spinner's size so it fits the trailing slot.
                Box(
                    modifier = Modifier.size(28.dp)
                ) {
                    CircularProgressIndicator(
                        strokeWidth = 2.dp
                    )
                }
            }
            else -> {}
        }
    }

    // Only the trailing icon is added here; every other argument passes through unchanged.
    textInput(
        text = text,
        placeholder = placeholder,
        modifier = modifier,
        trailingIcon = trailingIcon,
        enabled = enabled,
        onChange = onChange
    )
}
