package app.ui.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Content of an outlined button; the label is dimmed unless the button is filled.
fun OutlinedLabelButton(
    label: String,
    filled: Boolean
): @Composable RowScope.() -> Unit = {
    val style = TextStyles.plainStyle
    val labelStyle = if (filled) style
        else style.copy(color = style.color.copy(alpha = ContentAlpha.disabled))
    Text(
        text = label,
        style = labelStyle
    )
}
