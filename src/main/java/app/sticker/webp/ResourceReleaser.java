/*
 * Wraps an ExoPlayer as a Compose DisposableEffectResult, so disposing the effect releases the
 * player and its resources.
 */
package app.sticker.webp;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.exoplayer.ExoPlayer;

public final class ResourceReleaser implements DisposableEffectResult {
    public final ExoPlayer resource;

    public ResourceReleaser(ExoPlayer resource) {
        this.resource = resource;
    }

    @Override
    public void dispose() {
        this.resource.release();
    }
}
