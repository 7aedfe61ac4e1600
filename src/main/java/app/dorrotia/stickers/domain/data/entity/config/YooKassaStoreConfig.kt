/*
 * Serializable YooKassa store settings: shop and client identifiers plus a product list that
 * decodes as empty when absent.
 */
package app.dorrotia.stickers.domain.data.entity.config

import kotlinx.serialization.Serializable

@Serializable
data class YooKassaStoreConfig(
    val shopId: String,
    val clientAppKey: String,
    val authClientId: String,
    val products: List<YooKassaProductDetails> = emptyList(),
)
