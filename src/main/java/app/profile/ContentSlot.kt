/*
 * Wraps EditProfileScreen so the given callback can be rendered later as a composable call.
 */
package app.profile

import androidx.compose.runtime.Composable

class ContentSlot(private val content: () -> Unit) {
    @Composable
    operator fun invoke() {
        EditProfileScreen(content)
    }
}
