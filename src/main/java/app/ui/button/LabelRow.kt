/*
 * Builds the content lambda for a button instead of composing it directly, so the caller must
 * invoke the returned lambda inside a composition.
 */
package app.ui.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Button content: a progress indicator while loading, otherwise the label.
fun LabelRow(
    label: String,
    loading: Boolean,
    useDefaultColor: Boolean
): @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        if (loading) {
            // The fixed 24dp box bounds the indicator, and the indicator takes the ambient content
            // colour so it matches the surrounding button.
            Box(modifier = Modifier.size(24.dp)) {
                CircularProgressIndicator(
                    color = LocalContentColor.current
                )
            }
        } else {
            val style = TextStyles.bodyStyle
            // When useDefaultColor is false the label keeps the body style, but its colour's alpha
            // is replaced with the disabled level, which dims it.
            val labelStyle = if (useDefaultColor) style
                else style.copy(color = style.color.copy(alpha = ContentAlpha.disabled))
            Text(
                text = label,
                modifier = Modifier.align(Alignment.Center),
                style = labelStyle
            )
        }
    }
}
