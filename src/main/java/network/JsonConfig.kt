package network

import kotlinx.serialization.json.JsonBuilder

/**
 * Shared single instance, usable wherever a (JsonBuilder) -> Unit block is expected.
 */
object JsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.apply {
            ignoreUnknownKeys = true
        }
    }
}
