/*
 * Serializable plain class wrapping product id strings, so it has no value equality.
 */
package app.dorrotia.stickers.domain.data.entity.billing

import kotlinx.serialization.Serializable

@Serializable
class RestorePurchaseResponse(val productIds: List<String>)
