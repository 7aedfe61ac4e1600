/*
 * Holds three enable flags and three click callbacks and, when invoked as a composable, passes
 * them in that same order to StickerTypeOptions.
 */
package app.mediapicker

import androidx.compose.runtime.Composable

class FlaggedSheetInvoker(
    private val regularEnabled: Boolean,
    private val animEnabled: Boolean,
    private val aiEnabled: Boolean,
    private val regularStatic: () -> Unit,
    private val animStatic: () -> Unit,
    private val aiStatic: () -> Unit
) {
    @Composable
    operator fun invoke() {
        StickerTypeOptions(
            regularEnabled,
            animEnabled,
            aiEnabled,
            regularStatic,
            animStatic,
            aiStatic
        )
    }
}
