/*
 * Pairs one decoded frame with its source's total duration and frame count.
 */
package app.sticker.webp

import android.graphics.Bitmap

data class PlayBackFrame(
    val bitmap: Bitmap,
    val totalDurationMs: Long,
    val totalFramesCount: Int
)
