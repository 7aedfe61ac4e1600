package app.data.firestore

/**
 * Same settings as JsonSettings: c and d are both set to true.
 */
internal object JsonSettingsAlt : (ty.c_2) -> Unit {
    override fun invoke(json: ty.c_2) {
        json.c = true
        json.d = true
    }
}
