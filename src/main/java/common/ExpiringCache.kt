/*
 * Property delegate that reuses loader's result for up to 1800 ms after each load, reloading on
 * the first read after that.
 */
package common

import kotlin.reflect.KProperty

class ExpiringCache<T>(
    private val loader: () -> T
) {

    private var cachedValue: T? = null
    private var cachedAt: Long = 0L

    private val ttlMillis = 1800L

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val now = System.currentTimeMillis()

        // A null result counts as absent, so a loader returning null runs on every read.
        val value = if (cachedValue != null && now - cachedAt <= ttlMillis) {
            cachedValue!!
        } else {
            val new = loader()
            cachedValue = new
            cachedAt = now
            new
        }

        return value
    }
}
