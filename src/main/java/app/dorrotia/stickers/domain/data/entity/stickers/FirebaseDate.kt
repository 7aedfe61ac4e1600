/*
 * Holds a timestamp as whole seconds plus nanoseconds, read from underscore-prefixed JSON keys.
 */
package app.dorrotia.stickers.domain.data.entity.stickers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FirebaseDate(
    @SerialName("_nanoseconds")
    val nanoseconds: Int,
    @SerialName("_seconds")
    val seconds: Int
)
