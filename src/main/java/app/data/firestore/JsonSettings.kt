package app.data.firestore

/**
 * Sets ignoreUnknownKeys and isLenient on the given JsonBuilder.
 */
internal object JsonSettings : (kotlinx.serialization.json.JsonBuilder) -> Unit {
    override fun invoke(json: kotlinx.serialization.json.JsonBuilder) {
        json.ignoreUnknownKeys = true
        json.isLenient = true
    }
}
