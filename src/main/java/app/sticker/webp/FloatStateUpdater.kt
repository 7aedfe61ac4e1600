/*
 * Forwards each float it is given into the observable state it wraps.
 */
package app.sticker.webp

import androidx.compose.runtime.MutableState

class FloatStateUpdater(
    private val progress: MutableState<Float>,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        progress.value = value
    }
}
