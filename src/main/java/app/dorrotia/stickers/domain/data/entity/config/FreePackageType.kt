/*
 * Serializable free package kinds, written as initial and ad; UNKNOWN has no serial name, so it
 * keeps its Kotlin name.
 */
package app.dorrotia.stickers.domain.data.entity.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FreePackageType {
    @SerialName("initial")
    INITIAL,

    @SerialName("ad")
    AD,

    UNKNOWN
}
