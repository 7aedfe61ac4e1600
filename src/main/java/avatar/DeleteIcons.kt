/*
 * Holds one composable lambda that draws DeleteIcon, passed as the content of RemoveButton.
 */
package avatar

import androidx.compose.runtime.Composable

object DeleteIcons {

    val deleteIcon: @Composable () -> Unit = { DeleteIcon() }

}
