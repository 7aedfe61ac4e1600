package ru.evtatia.sdk.march

import kotlinx.coroutines.channels.SendChannel

/**
 * One waiter is launched in reactionScope for each Input.Cancel result.
 */
internal class SourceEffectWaiter<Action : Any, Event : Any>(
    private val effect: SourceResult.Input.Cancel<Action, Event>,
    private val inputs: SendChannel<Action>
) {

    // There is no function to run for this effect, so starting it fails.
    suspend fun run() { throw NullPointerException() }

}
