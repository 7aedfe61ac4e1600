/*
 * Collector adapter that passes each non-null value on to the upstream collector and drops nulls
 * without error.
 */
package app.profile

import kotlinx.coroutines.flow.FlowCollector

class MapNotNullCollector<T : Any>(
    val upstream: FlowCollector<T>,
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        value?.let {
            upstream.emit(value)
        }
    }
}
