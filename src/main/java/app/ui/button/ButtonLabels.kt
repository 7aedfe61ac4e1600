package app.ui.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Label of plainButton: the plain style, dimmed to the disabled alpha unless [useDefaultStyle]. */
@Composable
fun TextButtonLabel(text: String, useDefaultStyle: Boolean) {
    val style = TextStyles.plainStyle
    Text(
        text = text,
        style = if (useDefaultStyle) style else style.copy(color = style.color.copy(alpha = ContentAlpha.disabled))
    )
}

/**
 * Content of accentChipButton: the centred label, in the plain style when [usePlainStyle] (the chip
 * is selected), else the body style; dimmed when not [enabled].
 */
@Composable
fun IconTextRowContent(enabled: Boolean, text: String, usePlainStyle: Boolean) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val style = if (usePlainStyle) TextStyles.plainStyle else TextStyles.bodyStyle
        Text(
            text = text,
            style = if (enabled) style else style.copy(color = style.color.copy(alpha = ContentAlpha.disabled))
        )
    }
}
