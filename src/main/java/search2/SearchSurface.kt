/*
 * Composable entry that fills the available space with a Material Surface and shows the top-level
 * SearchScreen inside it.
 */
package search2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SearchSurface(
    private val onPackClick: (String, String, Int) -> Unit,
    private val onUserClick: (String, String, String?) -> Unit,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Surface(modifier = Modifier.fillMaxSize()) {
            // Calls the package-level SearchScreen, whose parameters are named onViewPack,
            // onOpenProfile and onCancel.
            search2.SearchScreen(
                onViewPack = onPackClick,
                onOpenProfile = onUserClick,
                onCancel = onDismiss,
            )
        }
    }
}
