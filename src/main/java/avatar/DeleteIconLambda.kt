/*
 * Renders the filled delete icon tinted white, with "Delete button" as its content description,
 * for use inside the remove-photo button.
 */
package avatar

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun DeleteIcon() {
    Icon(Icons.Filled.Delete, "Delete button", tint = Color.White)
}
