package ru.evtatia.sdk.march

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.withContext

internal class ShowStateCollector<State, Action>(
    private val context: CoroutineContext,
    private val actions: ReceiveChannel<Action>,
    private val listener: (State) -> Unit
) {

    // Shows the state on the given context, then waits for the next action.
    suspend operator fun invoke(value: State): Action {
        // The listener runs on the given context and returns before the next action is awaited.
        withContext(context) {
            listener(value)
        }
        return actions.receive()
    }
}
