package app.data.firestore

/**
 * Sets both flags c and d on the given ty.c_2 to true.
 */
internal object JsonSettings : (ty.c_2) -> Unit {
    override fun invoke(json: ty.c_2) {
        json.c = true
        json.d = true
    }
}
