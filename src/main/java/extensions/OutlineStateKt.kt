package extensions

import android.graphics.Color
import ma.OutlineState

/**
 * Thickness of the selected thickness item; 0 (no outline) when none is selected.
 */
internal val OutlineState.strokeWidth: Float
    get() = thickness.firstOrNull { it.selected }?.thickness ?: 0f

/**
 * Color of the selected color item; white when none is selected.
 */
internal val OutlineState.currentColor: Int
    get() = colors.firstOrNull { it.selected }?.color ?: Color.WHITE

internal val OutlineState.strokeColor: Int
    get() = currentColor
