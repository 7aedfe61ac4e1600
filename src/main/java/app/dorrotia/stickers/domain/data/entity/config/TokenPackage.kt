/*
 * Serializable token bundle with an id, a token amount, string-keyed names and an optional image
 * URL.
 */
package app.dorrotia.stickers.domain.data.entity.config

import kotlinx.serialization.Serializable

@Serializable
data class TokenPackage(
    val id: String,
    val amount: Int,
    val name: Map<String, String>,
    val imageUrl: String = "",
)
