/*
 * Sends the result of one input action's function into the inputs channel, suspending until
 * accepted.
 */
package ru.evtatia.sdk.march

import kotlinx.coroutines.channels.SendChannel

internal class SourceInputEmitter<Action : Any>(
    private val currentInputs: SendChannel<Action>,
    private val action: SourceResult.Input.Action<Action, *>
) {

    suspend fun run() { currentInputs.send(action.func()) }
}
