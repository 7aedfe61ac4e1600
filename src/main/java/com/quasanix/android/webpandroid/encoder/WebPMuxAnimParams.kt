package com.quasanix.android.webpandroid.encoder

import androidx.annotation.Keep

/**
 * Parameters related to animation: background color and the number of loops.
 *
 * @property backgroundColor The background color, or null if not set.
 * @property loopCount The number of animation loops, or null if not set.
 */
@Keep
data class WebPMuxAnimParams(
    val backgroundColor: Int? = null,
    val loopCount: Int? = null
)
