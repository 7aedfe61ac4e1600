// TEMPORARY (branch wt-firebase only, see README.md here): the cfg helper mends the real interface.
package app.flow.contract

interface PreferenceStore {
    fun getInt(defaultValue: Int, key: String): Int
    fun putInt(value: Int, key: String)
}
