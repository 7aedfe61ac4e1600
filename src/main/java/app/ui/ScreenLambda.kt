/*
 * Holds three callbacks and renders FollowersScreen with them when invoked in composition;
 * ScaffoldLambda builds a new one each time its Surface content runs.
 */
package app.ui

import androidx.compose.runtime.Composable

class ScreenLambda(
    private val onRefresh: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // onSelect is passed before onDismiss.
        FollowersScreen(
            onRefresh,
            onSelect,
            onDismiss,
        )
    }
}
