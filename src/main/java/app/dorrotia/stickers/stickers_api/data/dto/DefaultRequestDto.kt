/*
 * Serializable request body that carries the app's version code and name and the device's locale
 * and country, all as strings.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import kotlinx.serialization.Serializable

@Serializable
class DefaultRequestDto(
    val appVersionCode: String,
    val appVersionName: String,
    val deviceLocale: String,
    val deviceCountry: String
)
