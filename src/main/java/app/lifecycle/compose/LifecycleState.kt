/*
 * Exposes a StateFlow as Compose State that collects only while the current lifecycle owner is at
 * least STARTED. The state starts at the flow's current value, and produceState restarts
 * collection when the flow, lifecycle, minimum state or context changes.
 */
package app.lifecycle.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Composable
fun <T> StateFlow<T>.collectAsStateWithLifecycle(): State<T> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val minActiveState = Lifecycle.State.STARTED
    val context: CoroutineContext = EmptyCoroutineContext
    // Reading the current value up front lets the first composition show data without waiting for
    // collection to start.
    val initialValue = this.value
    val lifecycle = lifecycleOwner.lifecycle
    val stateFlow = this
    // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and restarts it
    // on return, when the StateFlow replays its latest value.
    return produceState(initialValue, stateFlow, lifecycle, minActiveState, context) {
        // Collect only while the lifecycle is at least in the given state.
        lifecycle.repeatOnLifecycle(minActiveState) {
            if (context == EmptyCoroutineContext) {
                stateFlow.collect { this@produceState.value = it }
            } else withContext(context) {
                stateFlow.collect { this@produceState.value = it }
            }
        }
    }
}
