package app.ui.button

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Only the primary colour is overridden; every other colour keeps the lightColors defaults.
 */
val localColors = lightColors(primary = Colors.colorA)

@Composable
fun Content(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = localColors,
        content = content
    )
}
