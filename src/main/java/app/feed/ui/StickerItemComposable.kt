/*
 * Composable function object whose only content is the FollowingHeader composable.
 */
package app.feed.ui

import androidx.compose.runtime.Composable

class StickerItemComposable : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FollowingHeader()
    }
}
