/*
 * Returns state.value afresh on each call, so callers always read its current value.
 */
package app.dorrotia.ui

class FloatValueProvider(private val state: ProgressState) : () -> Float {
    override fun invoke(): Float {
        return state.value
    }
}
