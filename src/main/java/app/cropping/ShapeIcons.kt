package app.cropping

import app.dorrotia.stickers.R

/**
 * The SVG outline (raw resource) each shape crops along. Shapes without an entry fall back to the
 * heart outline in ShapeOverlayView.
 */
val shapeIcons: Map<CropShape, Int> = mapOf(
    CropShape.Circle to R.raw.ic_crop_circle_fill,
    CropShape.Heart to R.raw.ic_crop_heart_fill,
)
