/*
 * Turns a string LiveData into a cold Flow: each collection adds a forever observer, which is
 * removed when collection ends.
 */
package app.common.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun LiveData<String>.changes(): Flow<String> = callbackFlow {
    val action = Observer<String> { trySend(it) }
    observeForever(action)
    awaitClose { removeObserver(action) }
}
