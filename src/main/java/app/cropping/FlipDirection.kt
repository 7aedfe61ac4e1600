package app.cropping

/**
 * The axis a flip of the crop image mirrors along.
 */
enum class FlipDirection {
    Horizontal,
    Vertical,
}
