/*
 * Collects upstream into this collector, throttling to the first value per delta window; the first
 * window starts at call time with throttling off.
 */
package app.common.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T: Any?> FlowCollector<T>.throttleFirst(
    upstream: Flow<T>,
    delta: Long
) {
    val lastTime = Ref.LongRef()
    lastTime.element = System.currentTimeMillis()
    val pauseThrottling = Ref.BooleanRef()
    upstream
        .collect(
            ThrottleFirstCollector(lastTime, delta, pauseThrottling, this))
}
