package app.cropping

/**
 * The crop shapes of the crop screen. Rect keeps the image's own aspect ratio; every other shape
 * crops to a 1:1 frame along the outline of its SVG (see shapeIcons).
 */
enum class CropShape {
    Rect,
    Circle,
    Heart,
    Bubble,
    Apple,
    Egg,
    Cake,
    Cloud,
    Cream,
    Mickey,
    Duck,
    Gift,
    Like,
    Stone,
}
