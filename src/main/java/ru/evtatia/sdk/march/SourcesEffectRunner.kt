/*
 * Runs the function of each Effect result in list order, skipping all other results.
 */
package ru.evtatia.sdk.march

internal class SourcesEffectRunner<Action>(private val effects: List<SourceResult<Action, *>>) {
    suspend fun run() {
        effects.filterIsInstance<SourceResult.Effect<*, *, *>>().forEach { it.func() }
    }
}
