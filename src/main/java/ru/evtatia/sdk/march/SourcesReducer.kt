/*
 * Turns a batch of source results into the next map of running jobs by key. Effects run together
 * in one coroutine on the effect scope. Input actions replace earlier ones on the action scope.
 * Cancel results stop jobs by key, and each keyed input cancel starts a job on the reaction scope.
 */
package ru.evtatia.sdk.march

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

internal class SourcesReducer(
    private val effectScope: CoroutineScope,
    private val actionScope: CoroutineScope,
    private val reactionScope: CoroutineScope
) {

    operator fun <Action : Any, Event : Any> invoke(
        running: Map<Any?, Job>,
        effects: List<SourceResult<Action, Event>>,
        inputs: SendChannel<Action>
    ): Map<Any?, Job> {

        effectScope.launch {
            SourcesEffectRunner(effects).run()
        }

        // Stops every action emitter left from earlier calls before this batch's are launched, so
        // only the newest actions send inputs.
        actionScope.coroutineContext.cancelChildren(CancellationException("New jobs arrived"))

        effects.filterIsInstance<SourceResult.Input.Action<Action, Event>>().forEach { action ->
            actionScope.launch {
                SourceInputEmitter(
                    inputs,
                    action
                ).run()
            }
        }

        // Only plain Cancel keys are collected for removal; an input cancel stops the old job, but
        // its key is overwritten below.
        val cancelled = effects.mapNotNull {
            when (it) {
                is SourceResult.Input.Action<*, *> -> null
                is SourceResult.Effect<*, *, *> -> null
                is SourceResult.Input.Cancel<*, *> -> {
                    running[it.key]?.cancel(CancellationException("New func with same key ${it.key}"))
                    null
                }
                is SourceResult.Cancel<*, *> -> {
                    running[it.key]?.cancel(CancellationException("Cancelled by key ${it.key}"))
                    it.key
                }
            }
        }

        val passed = running.toMutableMap()
            .apply { keys.removeAll(cancelled) }

        val notPassed = effects.filterIsInstance<SourceResult.Input.Cancel<Action, Event>>()
            .associate { it.key to reactionScope.launch { SourceEffectWaiter(it, inputs).run() } }

        // An entry in notPassed replaces a running job with the same key.
        return if (passed.isEmpty()) notPassed else passed.apply { putAll(notPassed) }
    }
}
