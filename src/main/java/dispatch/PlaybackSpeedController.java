/*
 * Holds the target settings for live playback offset and speed, and works out the ideal target
 * offset from them. The value -9223372036854775807L marks every offset and time field as unset,
 * and each check below compares against it. updateTargetOffset combines the media target, an
 * override and optional bounds, and when the result changes it resets the running estimates so
 * adjustment starts over.
 */
package dispatch;

public final class PlaybackSpeedController implements LivePlaybackSpeedControl {
    public final long minUpdateIntervalMs;
    public final long targetOffsetIncrementUs;
    public final float proportionalControlFactor;
    public long mediaTargetOffsetUs;
    public long targetOffsetOverrideUs;
    public long minTargetOffsetUs;
    public long maxTargetOffsetUs;
    public float minPlaybackSpeed;
    public float maxPlaybackSpeed;
    public float adjustedPlaybackSpeed;
    public long lastSpeedUpdateTimeMs;
    public long idealTargetOffsetUs;
    public long currentTargetOffsetUs;
    public long smoothedMinOffsetUs;
    public long smoothedMinOffsetDeviationUs;

    public PlaybackSpeedController(long minUpdateIntervalMs, long targetOffsetIncrementUs, float proportionalControlFactor) {
        this.minUpdateIntervalMs = minUpdateIntervalMs;
        this.targetOffsetIncrementUs = targetOffsetIncrementUs;
        this.proportionalControlFactor = proportionalControlFactor;
        this.mediaTargetOffsetUs = -9223372036854775807L;
        this.targetOffsetOverrideUs = -9223372036854775807L;
        this.minTargetOffsetUs = -9223372036854775807L;
        this.maxTargetOffsetUs = -9223372036854775807L;
        // Defaults let speed vary between 0.97 and 1.03, starting at 1.0.
        this.minPlaybackSpeed = 0.97f;
        this.maxPlaybackSpeed = 1.03f;
        this.adjustedPlaybackSpeed = 1.0f;
        this.lastSpeedUpdateTimeMs = -9223372036854775807L;
        this.idealTargetOffsetUs = -9223372036854775807L;
        this.currentTargetOffsetUs = -9223372036854775807L;
        this.smoothedMinOffsetUs = -9223372036854775807L;
        this.smoothedMinOffsetDeviationUs = -9223372036854775807L;
    }

    /**
     * Starts from the media target; an override replaces it, then the minimum and maximum bounds
     * clamp it in that order. If the media target is unset, the result is unset even when an
     * override is set.
     */
    public final void updateTargetOffset() {
        long targetOffsetUs = this.mediaTargetOffsetUs;
        if (targetOffsetUs != -9223372036854775807L) {
            long overrideUs = this.targetOffsetOverrideUs;
            if (overrideUs != -9223372036854775807L) {
                targetOffsetUs = overrideUs;
            }
            long minUs = this.minTargetOffsetUs;
            // Example: a media target of 5000000 with a minimum of 6000000 gives 6000000.
            if (minUs != -9223372036854775807L && targetOffsetUs < minUs) {
                targetOffsetUs = minUs;
            }
            long maxUs = this.maxTargetOffsetUs;
            // The maximum is applied last, so it wins when the bounds cross: minimum 6000000 and
            // maximum 4000000 give 4000000.
            if (maxUs != -9223372036854775807L && targetOffsetUs > maxUs) {
                targetOffsetUs = maxUs;
            }
        } else {
            targetOffsetUs = -9223372036854775807L;
        }
        // An unchanged result keeps the current offset and the smoothed estimates.
        if (this.idealTargetOffsetUs == targetOffsetUs) {
            return;
        }
        this.idealTargetOffsetUs = targetOffsetUs;
        // A new ideal offset resets the current offset to it and clears the smoothed minimum, its
        // deviation and the last update time.
        this.currentTargetOffsetUs = targetOffsetUs;
        this.smoothedMinOffsetUs = -9223372036854775807L;
        this.smoothedMinOffsetDeviationUs = -9223372036854775807L;
        this.lastSpeedUpdateTimeMs = -9223372036854775807L;
    }
}
