package app.ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

class ScaffoldLambda(
    private val onRefresh: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSelect: (String) -> Unit,
) {
    /** The followers list on the theme's surface; a new ScreenLambda with the same three callbacks. */
    @Composable
    operator fun invoke() {
        Surface { ScreenLambda(onRefresh, onDismiss, onSelect)() }
    }
}
