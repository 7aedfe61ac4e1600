package erasing

/**
 * One touch point of an erase stroke, in the coordinates of the mask bitmap.
 */
data class StrokePoint(val x: Float, val y: Float)
