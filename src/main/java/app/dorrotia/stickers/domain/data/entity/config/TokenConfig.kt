/*
 * Serializable holder of token packages, free packages and consumables; any list missing from the
 * input decodes as empty.
 */
package app.dorrotia.stickers.domain.data.entity.config

import kotlinx.serialization.Serializable

@Serializable
data class TokenConfig(
    val packages: List<TokenPackage> = emptyList(),
    val free: List<FreePackage> = emptyList(),
    val consumables: List<Consumable> = emptyList(),
)
