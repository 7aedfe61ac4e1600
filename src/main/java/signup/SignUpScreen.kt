/*
 * Wraps the scaffold in a Material Surface: each invocation builds a SignUpScaffold from the same
 * three callbacks and calls it as the Surface's content.
 */
package signup

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal class SignUpScreen(
    private val onClose: () -> Unit,
    private val onSubmit: (String) -> Unit,
    private val onAction: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        val content =
            SignUpScaffold(
                onClose = onClose,
                onSubmit = onSubmit,
                onAction = onAction,
            )
        Surface { content() }
    }
}
