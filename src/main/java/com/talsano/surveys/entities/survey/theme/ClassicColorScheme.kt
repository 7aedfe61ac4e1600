package com.talsano.surveys.entities.survey.theme

import com.talsano.surveys.infrastructure.serialization.HexColor
import com.talsano.surveys.infrastructure.serialization.NullableHexColor
import json.JsonName

/**
 * Colours are read as hex values under the JSON names shown; only overlay may be absent, leaving
 * it null.
 */
data class ClassicColorScheme(
    @HexColor
    @JsonName(name = "bg_primary")
    val backgroundPrimary: Int,
    @HexColor
    @JsonName(name = "bg_secondary")
    val backgroundSecondary: Int,
    @HexColor
    @JsonName(name = "accent")
    val accent: Int,
    @HexColor
    @JsonName(name = "text_primary")
    val textPrimary: Int,
    @HexColor
    @JsonName(name = "text_secondary")
    val textSecondary: Int,
    @HexColor
    @JsonName(name = "text_accent")
    val textAccent: Int,
    @NullableHexColor
    @JsonName(name = "overlay")
    val overlay: Int?
) : ColorScheme() {

    /**
     * Prints colours as raw Int values, not hex strings.
     */
    override fun toString(): String =
        "ClassicColorScheme{backgroundPrimary=$backgroundPrimary, backgroundSecondary=$backgroundSecondary, " +
            "accent=$accent, textPrimary=$textPrimary, textSecondary=$textSecondary, " +
            "textAccent=$textAccent, overlay=$overlay}"
}
