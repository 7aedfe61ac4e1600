/*
 * A composable callable that draws a BalloonTooltip, shown when enabled is true, with onPrimary as
 * its action and onSecondary as its dismiss callback.
 */
package app.feed.ui

import androidx.compose.runtime.Composable

internal class ComposableDialogRenderer(
    private val changed: Int,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
    private val enabled: Boolean
){

    @Composable
    operator fun invoke() {
        BalloonTooltip(
            visible = enabled,
            onAction = onPrimary,
            onDismiss = onSecondary,
        )
    }

}
