package manager

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

/**
 * Forwards each changed preference key to the collector of DefaultPreferencesManager.observeChanges.
 * trySend does not block the main thread the listener is called on; a key is dropped only when the
 * flow is already closed.
 */
internal class PreferenceChangeListener(
    private val producer: ProducerScope<String?>
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        producer.trySend(key)
    }
}
