package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.JsonQualifier

/**
 * Annotate a number property with this to read it from a json hex colour string ("#RRGGBB").
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class HexColor
