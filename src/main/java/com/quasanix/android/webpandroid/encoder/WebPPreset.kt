package com.quasanix.android.webpandroid.encoder

import androidx.annotation.Keep

/**
 * Enumerates presets for image encoding.
 *
 * @property value The integer constant representing this preset.
 */
@Keep
enum class WebPPreset(val value: Int) {

    /**
     * Values run 0 to 5 in declaration order, matching each ordinal.
     */
    WEBP_PRESET_DEFAULT(0),

    WEBP_PRESET_PICTURE(1),

    WEBP_PRESET_PHOTO(2),

    WEBP_PRESET_DRAWING(3),

    WEBP_PRESET_ICON(4),

    WEBP_PRESET_TEXT(5);
}
