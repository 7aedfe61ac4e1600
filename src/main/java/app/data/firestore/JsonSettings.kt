package app.data.firestore

/**
 * Sets both flags c and d on the given ty.c_2 to true.
 */
internal object JsonSettings : (kotlinx.serialization.json.JsonBuilder) -> Unit {
    override fun invoke(json: kotlinx.serialization.json.JsonBuilder) {
        json.ignoreUnknownKeys = true
        json.isLenient = true
    }
}
