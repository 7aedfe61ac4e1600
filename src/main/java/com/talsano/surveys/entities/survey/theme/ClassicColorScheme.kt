/*
 * Maps JSON color fields such as bg_primary to Int properties through the HexColor qualifier
 * adapters. Of these fields, only overlay uses the nullable variant and may be null.
 */
package com.talsano.surveys.entities.survey.theme

import com.talsano.surveys.infrastructure.serialization.HexColor
import com.talsano.surveys.infrastructure.serialization.NullableHexColor
import com.squareup.moshi.Json

data class ClassicColorScheme(
    @HexColor
    @Json(name = "bg_primary")
    val backgroundPrimary: Int,
    @HexColor
    @Json(name = "bg_secondary")
    val backgroundSecondary: Int,
    @HexColor
    @Json(name = "accent")
    val accent: Int,
    @HexColor
    @Json(name = "text_primary")
    val textPrimary: Int,
    @HexColor
    @Json(name = "text_secondary")
    val textSecondary: Int,
    @HexColor
    @Json(name = "text_accent")
    val textAccent: Int,
    @NullableHexColor
    @Json(name = "overlay")
    val overlay: Int?
) : ColorScheme() {

    /**
     * Interpolating the Int fields prints colors as decimal numbers, not hex strings, and overlay
     * prints as null when unset.
     */
    override fun toString(): String =
        "ClassicColorScheme{backgroundPrimary=$backgroundPrimary, backgroundSecondary=$backgroundSecondary, " +
            "accent=$accent, textPrimary=$textPrimary, textSecondary=$textSecondary, " +
            "textAccent=$textAccent, overlay=$overlay}"
}
