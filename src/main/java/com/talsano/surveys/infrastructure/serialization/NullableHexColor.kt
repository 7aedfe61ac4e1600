package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.JsonQualifier

/**
 * Annotate an number property with this to force it to convert json null data into Transparent (0).
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class NullableHexColor
