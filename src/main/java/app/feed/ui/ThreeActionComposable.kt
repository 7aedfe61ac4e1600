package app.feed.ui

import androidx.compose.runtime.Composable

/**
 * Argument order maps onFirst to settings, onSecond to sign-in, onThird to dismiss.
 */
class ThreeActionComposable(val onFirst: () -> Unit, val onSecond: () -> Unit, val onThird: () -> Unit) {
    @Composable
    operator fun invoke() {
        FollowingSignInPrompt(onOpenSettings = onFirst, onSignIn = onSecond, onDismiss = onThird)
    }
}
