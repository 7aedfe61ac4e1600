/*
 * Writes MAIN into the shared mode state, exactly as SetMainModeAction does.
 */
package app.mediapicker

import androidx.compose.runtime.MutableState

class SetMainModeActionAlt(private val modeState: MutableState<StickerKind>) : Function0<Unit> {
    override fun invoke() {
        modeState.value = StickerKind.MAIN
    }
}
