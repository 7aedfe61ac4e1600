/*
 * Moshi adapter that converts Int colour fields marked @NullableHexColor between hex colour
 * strings and Android colour ints. When reading, a JSON null or any value that can't be parsed
 * becomes Color.TRANSPARENT instead of an error. When writing, it emits #aarrggbb, or JSON null
 * for a null Int.
 */
package com.talsano.surveys.infrastructure.serialization

import android.graphics.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class MoshiNullableColorAdapter : JsonAdapter<Int>() {
    @FromJson
    @NullableHexColor
    override fun fromJson(reader: JsonReader): Int =
        when {
            reader.peek() != JsonReader.Token.NULL -> kotlin.runCatching { Color.parseColor(reader.nextString()) }.getOrNull()
                ?: Color.TRANSPARENT
            else -> {
                // Consuming the null token keeps the reader lined up with the next field.
                reader.nextNull<Unit>()
                Color.TRANSPARENT
            }
        }

    @ToJson
    override fun toJson(writer: JsonWriter, @NullableHexColor value: Int?) {
        // %08x prints all 32 bits with alpha first, so opaque black (-16777216) becomes #ff000000,
        // which parseColor reads back unchanged.
        writer.value(value?.let { "#" + String.format("%08x", it) })
    }
}
