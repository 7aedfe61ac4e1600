/*
 * Stores the pack, user and dismiss callbacks, and its composable invoke renders SearchScreen from
 * the given Screen.Companion, passing them through unchanged.
 */
package search2

import androidx.compose.runtime.Composable

public class SearchScreenWrapper(
    private val screen: Screen.Companion,
    private val onPackClick: (String, String, Int) -> Unit,
    private val onUserClick: (String, String, String?) -> Unit,
    private val onDismiss: () -> Unit,
) {
    @Composable
    public operator fun invoke() {
        screen.SearchScreen(
            onPackClick = onPackClick,
            onUserClick = onUserClick,
            onDismiss = onDismiss,
        )
    }
}
