/*
 * Configures a JsonBuilder to ignore unknown keys and parse lenient, non-strict JSON.
 */
package app.data.firestore

internal object JsonSettingsAlt : (kotlinx.serialization.json.JsonBuilder) -> Unit {
    override fun invoke(json: kotlinx.serialization.json.JsonBuilder) {
        json.ignoreUnknownKeys = true
        json.isLenient = true
    }
}
