package com.quasanix.android.webpandroid.encoder

import androidx.annotation.Keep

/**
 * Encoding settings, one field per setting of libwebp's WebPConfig (null or the given value). The
 * animation encoder of this package reads [lossless] and [quality]; the others are kept for callers.
 */
@Keep
data class WebPConfig(
    val lossless: Int? = null,
    val quality: Float? = null,
    val method: Int? = null,
    val targetSize: Int? = null,
    val targetPSNR: Float? = null,
    val segments: Int? = null,
    val snsStrength: Int? = null,
    val filterStrength: Int? = null,
    val filterSharpness: Int? = null,
    val filterType: Int? = null,
    val autofilter: Boolean? = null,
    val alphaCompression: Int? = null,
    val alphaFiltering: Int? = null,
    val alphaQuality: Int? = null,
    val pass: Int? = null,
    val showCompressed: Int? = null,
    val preprocessing: Int? = null,
    val partitions: Int? = null,
    val partitionLimit: Int? = null,
    val emulateJpegSize: Int? = null,
    val threadLevel: Int? = null,
    val lowMemory: Boolean? = null,
    val nearLossless: Int? = null,
    val exact: Boolean? = null,
    val useDeltaPalette: Int? = null,
    val useSharpYuv: Int? = null,
    val qmin: Int? = null,
    val qmax: Int? = null
)
