/*
 * Writes REGULAR into the shared mode state; composables reading it recompose.
 */
package app.mediapicker

import androidx.compose.runtime.MutableState

class SetRegularModeAction(private val modeState: MutableState<StickerKind>) : Function0<Unit> {
    override fun invoke() {
        modeState.value = StickerKind.REGULAR
    }
}
