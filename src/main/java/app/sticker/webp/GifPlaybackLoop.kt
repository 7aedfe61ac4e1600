package app.sticker.webp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import pl.droidsonroids.gif.GifDrawable

class GifPlaybackLoop(
    private val drawable: GifDrawable,
    private val startMs: Long,
    private val endMs: Long,
) {
    // Seeks the drawable to startMs each time playback reaches endMs, until the scope is cancelled.
    suspend fun run(scope: CoroutineScope) {
        // Checks the passed scope, not the caller's, so cancelling that scope ends the loop.
        while (scope.isActive) {
            if (drawable.isPlaying && drawable.currentPosition >= endMs) {
                drawable.seekTo(startMs.toInt())
            }
            // Suspends each pass so this busy loop lets other coroutines run.
            yield()
        }
    }
}
