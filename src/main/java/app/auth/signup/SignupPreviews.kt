/*
 * Supplies design-time previews of a spinner and of the embedded sign-in prompt, showing the
 * prompt in both its idle and loading states.
 */
package app.auth.signup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

private object SignupPreviews {
    @Preview
    @Composable
    fun ProgressIndicatorPreview() {
        Box(
            Modifier.size(32.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    @Preview
    @Composable
    fun SignInPromptPreview() {
        // This is the idle case: there is no modal message, loading keeps its default of false,
        // and the callback does nothing.
        SignUpScreenEmbeddedContent(
            Modifier.fillMaxSize(),
            "You have to Sign in to access the stickers from accounts you follow",

            SignupState("", null), {},
            )
    }

    @Preview
    @Composable
    fun SignInPromptPreviewLoading() {
        SignUpScreenEmbeddedContent(
            Modifier.fillMaxSize(),
            "You have to Sign in to access the stickers from accounts you follow",
            SignupState("", "", true), {},
        )
    }

}
