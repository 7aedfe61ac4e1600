package zalrinix

import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters out null values from an upstream flow and collects only non-null values
 * into the downstream collector.
 *
 * This collector is useful when you have a flow that emits nullable values but
 * you only want to process non-null emissions.
 *
 * @param T the type of values being emitted (non-nullable)
 * @param downstream the collector to emit non-null values to
 *
 * @see FlowCollector
 */
internal class NotNullFilterCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T?> {
    /**
     * Emits the value to the downstream collector only if it is not null.
     *
     * @param value the value to emit (may be null)
     */
    override suspend fun emit(value: T?) {
        // Null emissions are dropped silently. Downstream never sees null and receives nothing
        // until the first non-null value.
        if (value != null) downstream.emit(value)
    }
}
