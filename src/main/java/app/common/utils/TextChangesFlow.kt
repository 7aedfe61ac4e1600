/*
 * Turns edits in an EditText into a flow of strings. A watcher sends the Editable to the producer
 * after each change. The listener stays attached until the flow's channel closes.
 */
package app.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

private class TextChangeWatcher(private val collector: ProducerScope<Editable>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // trySend never suspends the UI thread; a value the channel cannot take is dropped.
        collector.trySend(s)
    }
}

suspend fun ProducerScope<Editable>.textChanges(editText: EditText) {
    val watcher = TextChangeWatcher(this)

    editText.addTextChangedListener(watcher)

    // Suspends until the collector stops, then detaches the watcher.
    awaitClose {
        editText.removeTextChangedListener(watcher)
    }
}

/** The text of this field after every change, as a flow that stops watching when its collector stops. */
fun EditText.textChangesFlow(): Flow<String> = callbackFlow { textChanges(this@textChangesFlow) }.map { it.toString() }
