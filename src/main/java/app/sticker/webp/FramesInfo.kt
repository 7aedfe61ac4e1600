/*
 * Groups frame-strip measurements into one immutable value, compared and copied field by field.
 */
package app.sticker.webp

data class FramesInfo(
    val count: Int,
    val trackDuration: Int,
    val visibleDuration: Int,
    val itemSize: Float,
    val pixelDuration: Float,
)
