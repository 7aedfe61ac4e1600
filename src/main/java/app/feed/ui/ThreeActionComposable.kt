package app.feed.ui

import androidx.compose.runtime.Composable

/**
 * Argument order maps onFirst to cancel, onSecond to sign-in, onThird to dismiss.
 */
class ThreeActionComposable(val onFirst: () -> Unit, val onSecond: () -> Unit, val onThird: () -> Unit) {
    @Composable
    operator fun invoke() {
        FollowingSignInPrompt(onCancel = onFirst, onSignIn = onSecond, onDismiss = onThird)
    }
}
