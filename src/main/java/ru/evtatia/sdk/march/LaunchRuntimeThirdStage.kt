package ru.evtatia.sdk.march

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.c0_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * Builds the coroutine body that runs this result processor over the given channels.
 *
 * @param results the channel of state, command and effect triples
 * @param onResult receives every new state
 * @param actions the channel receiving produced actions
 * @param commands the channel receiving commands to be executed
 * */
internal fun <S, A, E> (suspend (c0_2, ReceiveChannel<Triple<S, Command<*, A>, E>>, (S) -> Unit, SendChannel<A>, SendChannel<Command<*, A>>) -> Unit).launchRuntimeThirdStage(
    scope: c0_2,
    results: Channel<Triple<S, Command<*, A>, E>>,
    onResult: (S) -> Unit,
    actions: Channel<A>,
    commands: Channel<Command<*, A>>
): suspend CoroutineScope.() -> Unit = {
    this@launchRuntimeThirdStage(scope, results, onResult, actions, commands)
}
