/*
 * Passes on at most one value per delta-millisecond window counted from the shared lastTime and
 * drops the rest, keeping windows aligned to the start. With delta 1000 and start 0, values at
 * 2500 and 2900 ms yield one, and 3100 yields another.
 */
package app.common.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ThrottleFirstCollector<T>(
    private var lastTime: Ref.LongRef,
    private val delta: Long,
    private var pauseThrottling: Ref.BooleanRef,
    private val downStream: FlowCollector<T>
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val currentTime = System.currentTimeMillis()
        val time = currentTime - lastTime.element

        // delta must be positive, since zero makes time / delta divide by zero.
        if (time >= delta) {
            lastTime.element += delta * (time / delta)
            pauseThrottling.element = false
        }

        if (!pauseThrottling.element) {
            downStream.emit(value)
            pauseThrottling.element = true
        }
    }
}
