/*
 * Holds a drawable, whether it was sampled, and its data-source code.
 */
package app.cache.key

import android.graphics.drawable.Drawable

data class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: Int,
) : BaseKey()
