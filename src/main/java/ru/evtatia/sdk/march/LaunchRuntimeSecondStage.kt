package ru.evtatia.sdk.march

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * Builds the coroutine body that runs this command processor over the given channels.
 *
 * @param commands the channel of commands to be executed
 * @param actions the channel receiving actions produced by executed commands
 * @param errors the channel receiving failures of command execution
 * @param handler executes a single command and returns the resulting action
 * */
internal fun <A> (suspend (ReceiveChannel<Command<*, A>>, SendChannel<A>, SendChannel<Throwable>, suspend (Command<*, A>) -> A) -> Unit).launchRuntimeSecondStage(
    commands: Channel<Command<*, A>>,
    actions: Channel<A>,
    errors: Channel<Throwable>,
    handler: suspend (Command<*, A>) -> A
): suspend CoroutineScope.() -> Unit = {
    this@launchRuntimeSecondStage(commands, actions, errors, handler)
}
