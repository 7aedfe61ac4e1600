/*
 * Converts an untyped map to Map<String, List<String>> by rendering it as JSON text and decoding
 * that with owner.mapper.json.
 */
package repository

import kotlinx.serialization.decodeFromString
import org.json.JSONObject

class MapResponseParser(private val owner: DefaultBillingRepository) :
    (Map<*, *>) -> Map<String, List<String>> {
    override fun invoke(p1: Map<*, *>): Map<String, List<String>> {
        return owner.mapper.json.decodeFromString<Map<String, List<String>>>(
            JSONObject(p1).toString()
        )
    }
}
