/*
 * Wraps SharedPreferences as the preference store. Reads pass their defaults straight through, and
 * every write goes through edit, which saves asynchronously with apply. observeChanges returns a
 * flow that registers a change listener only while it is collected and unregisters that listener
 * when collection ends.
 */
package manager

import android.content.SharedPreferences
import app.flow.contract.PreferenceStore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class DefaultPreferencesManager(
    private val prefs: SharedPreferences
) : PreferenceStore {

    override fun observeChanges(): Flow<*> = callbackFlow {
        val listener = PreferenceChangeListener(this)
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    override fun getInt(defaultValue: Int, key: String): Int = prefs.getInt(key, defaultValue)
    override fun setValue(value: Int, key: String) = edit { putInt(key, value) }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)
    override fun putBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }
    /**
     * Both Long accessors share one fixed key and read 0 when nothing has been written to it.
     */
    override fun getLong(): Long = prefs.getLong("last-app-review-time", 0)
    override fun putLong(value: Long) = edit { putLong("last-app-review-time", value) }

    private fun edit(block: SharedPreferences.Editor.() -> Unit) {
        val editor = prefs.edit()
        editor.block()
        editor.apply()
    }
}
