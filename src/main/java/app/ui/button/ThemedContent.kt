/*
 * Wraps content in a Material theme whose light palette overrides only the primary colour; the
 * palette is built once at top level.
 */
package app.ui.button

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val localColors = lightColors(primary = Color(Colors.colorA634CE.toULong()))

@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = localColors,
        content = content
    )
}
