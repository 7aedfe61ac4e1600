/*
 * Composable wrapper that holds button arguments and passes them unchanged to ActionButton.
 */
package app.modal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Calls ActionButton again with the same arguments when it recomposes.
class RefillButtonContent(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val label: String,
    private val myge: Boolean,
    private val primary: Boolean
) {
    /**
     * The fields are fixed at construction, so new values need a new instance.
     */
    @Composable
    public operator fun invoke() {
        ActionButton(
            modifier = this.modifier,
            label = this.label,
            onClick = this.onClick,
            myge = this.myge,
            primary = this.primary
        )
    }
}
