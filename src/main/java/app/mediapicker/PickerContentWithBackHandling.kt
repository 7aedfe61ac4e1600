/*
 * Acts as a composable content lambda. Each time it is invoked, it forwards the stored back
 * dispatcher, six action callbacks and three booleans to StickerMenuContent.
 */
package app.mediapicker

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composer
import app.dorrotia.typeutil.ComposeUpdateUtils

/**
 * Lambda class for PickerContent with back press handling.
 */
internal class PickerContentWithBackHandling(
    private val changedBits: Int,
    private val backDispatcher: OnBackPressedDispatcher,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onThirdAction: () -> Unit,
    private val onFourthAction: () -> Unit,
    private val onFifthAction: () -> Unit,
    private val onSixthAction: () -> Unit,
    private val isDismissible: Boolean,
    private val isExpanded: Boolean,
    private val isAnimated: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Arguments are positional: flags first, then the dispatcher, the composer, the six
        // actions and the three booleans, so reordering them rewires callbacks. The flags are the
        // stored bits with bit 0 set.
        StickerMenuContent(
            ComposeUpdateUtils.updateChangedFlags(changedBits or 1),
            backDispatcher,
            composer,
            onPrimaryAction,
            onSecondaryAction,
            onThirdAction,
            onFourthAction,
            onFifthAction,
            onSixthAction,
            isDismissible,
            isExpanded,
            isAnimated
        )
    }
}
