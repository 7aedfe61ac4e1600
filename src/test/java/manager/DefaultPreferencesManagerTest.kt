/*
 * Checks DefaultPreferencesManager through the PreferenceStore interface, over the real default
 * SharedPreferences file. Typed values must read back as written, and observeChanges must emit the
 * key of a value set after subscribing.
 */
package manager

import android.content.Context
import app.flow.contract.PreferenceStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultPreferencesManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    // The same file app/di5/AppModule opens.
    private val store: PreferenceStore = DefaultPreferencesManager(
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    )

    @Test
    fun valuesWrittenAreReadBack() {
        // getInt takes the default first and the key second; a fresh file returns the default 0.
        assertEquals(0, store.getInt(0, "data-version"))
        store.putInt(7, "data-version")
        assertEquals(7, store.getInt(0, "data-version"))

        assertFalse(store.getBoolean("utm_source=x", false))
        store.putBoolean("utm_source=x", true)
        assertTrue(store.getBoolean("utm_source=x", false))

        // getLong and putLong are called with no key, so they read and write one fixed entry.
        assertEquals(0L, store.getLong())
        store.putLong(1234L)
        assertEquals(1234L, store.getLong())
    }

    @Test
    fun changesAreObserved() = runBlocking {
        // UNDISPATCHED starts collecting on this thread at once, and yield lets the subscription
        // settle before the write, so the change is not missed.
        val changed = async(start = CoroutineStart.UNDISPATCHED) { store.observeChanges().first() }
        yield()
        store.setValue(1, "token-store-tutorial")
        // The emitted value is the key whose value changed.
        assertEquals("token-store-tutorial", changed.await())
    }
}
