/*
 * Serves as AnimatedVisibility content. It builds three remembered click callbacks: two wrap the
 * items holder in mode actions, and one forwards to onDismiss. It then renders StickerTypeOptions
 * with them and the three flags. Each remember runs in its own replaceable group, and the groups
 * must keep this order across compositions because remembered slots are matched by position.
 */
package app.mediapicker

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.compose.p1_2

/**
 * Lambda class for AnimatedVisibility content block.
 */
internal class AnimatedVisibilityContent(
    private val isVisible: Boolean,
    private val isEnabled: Boolean,
    private val isExpanded: Boolean,
    private val items: p1_2<StickerKind>,
    private val onDismiss: () -> Unit,
    private val changedBits: Int
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Each callback is remembered and only recreated when its captured value changes.
        composer.startReplaceableGroup(1157296644)
        val itemsChangedForRegular = composer.changed(items)
        var regularClick = composer.rememberedValue()
        // On first composition the slot holds Composer.Empty, so the action is built. After that
        // it is rebuilt only when items compares as changed.
        if (itemsChangedForRegular || regularClick === Composer.Empty) {
            regularClick = SetRegularModeAction(items)
            composer.updateRememberedValue(regularClick)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1157296644)
        val itemsChangedForAnimated = composer.changed(items)
        var animatedClick = composer.rememberedValue()
        if (itemsChangedForAnimated || animatedClick === Composer.Empty) {
            animatedClick = SetAnimatedModeAction(items)
            composer.updateRememberedValue(animatedClick)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1157296644)
        val dismissChanged = composer.changed(onDismiss)
        var galleryClick = composer.rememberedValue()
        if (dismissChanged || galleryClick === Composer.Empty) {
            // A new wrapper is stored here, so StickerTypeOptions gets the same instance until
            // onDismiss itself changes.
            galleryClick = { onDismiss() }
            composer.updateRememberedValue(galleryClick)
        }
        composer.endReplaceableGroup()

        // Drops the low three bits and keeps bits 1 to 9 of the rest as three 3-bit fields. For
        // example, a changedBits of 25 shifts to 3 and masks to 2.
        val shiftedBits = changedBits shr 3
        StickerTypeOptions(
            isVisible = isVisible,
            isEnabled = isEnabled,
            isExpanded = isExpanded,
            onRegularStickerClick = regularClick as () -> Unit,
            onAnimatedStickerClick = animatedClick as () -> Unit,
            onGalleryClick = galleryClick as () -> Unit,
            composer = composer,
            `$changed` = (shiftedBits and 0xe) or (shiftedBits and 0x70) or (shiftedBits and 0x380)
        )
    }
}
