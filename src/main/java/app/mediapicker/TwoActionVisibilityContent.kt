/*
 * Serves as AnimatedVisibility content that keeps two actions as remembered callbacks, each in its
 * own replaceable group, and renders AnimatedStickerOptions with them. The changedBits argument is
 * not stored.
 */
package app.mediapicker

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

/**
 * Lambda class for AnimatedVisibility with 2 actions.
 */
internal class TwoActionVisibilityContent(
    changedBits: Int,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Each callback is remembered and only recreated when the wrapped action changes.
        composer.startReplaceableGroup(1157296644)
        val primaryChanged = composer.changed(onPrimary)
        var primaryCallback = composer.rememberedValue()
        // A wrapper is rebuilt only on first composition, when the slot is Composer.Empty, or when
        // onPrimary changes, so AnimatedStickerOptions otherwise gets the same instance.
        if (primaryChanged || primaryCallback === Composer.Empty) {
            primaryCallback = { onPrimary() }
            composer.updateRememberedValue(primaryCallback)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1157296644)
        val secondaryChanged = composer.changed(onSecondary)
        var secondaryCallback = composer.rememberedValue()
        if (secondaryChanged || secondaryCallback === Composer.Empty) {
            secondaryCallback = { onSecondary() }
            composer.updateRememberedValue(secondaryCallback)
        }
        composer.endReplaceableGroup()

        // Passing 0 as changed leaves the callee to compare both callbacks itself.
        AnimatedStickerOptions(primaryCallback as () -> Unit, secondaryCallback as () -> Unit, composer, 0)
    }
}
