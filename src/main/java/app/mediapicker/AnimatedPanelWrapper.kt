/*
 * Holds two callbacks and change flags, and replays them into AnimatedStickerOptions whenever it
 * is invoked as a composable lambda.
 */
package app.mediapicker

import androidx.compose.runtime.Composer
import app.dorrotia.typeutil.ComposeUpdateUtils

/**
 * Lambda class for animated panel wrapper.
 */
internal class AnimatedPanelWrapper(
    private val changedBits: Int,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The flags come from the stored bits with bit 0 set, not from the incoming changed value.
        val changedFlags = ComposeUpdateUtils.updateChangedFlags(changedBits or 1)
        AnimatedStickerOptions(onPrimary, onSecondary, composer, changedFlags)
    }
}
