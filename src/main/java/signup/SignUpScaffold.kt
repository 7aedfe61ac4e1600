/*
 * Holds three callbacks and, when invoked in composition, passes them unchanged to
 * FollowingScreen.
 */
package signup

import androidx.compose.runtime.Composable

internal class SignUpScaffold(
    private val onClose: () -> Unit,
    private val onSubmit: (String) -> Unit,
    private val onAction: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        FollowingScreen(onClose, onSubmit, onAction)
    }
}
