/*
 * Confirms the chosen outline color: resets the fragment's selection, turns off the drawer's back
 * handling, then reports the color's RGB hex and the stroke width to analytics.
 */
package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import extensions.currentColor
import extensions.strokeWidth

internal class ApplyColorCallback(
    private val fragment: AdjustingFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.selectDefault()
        fragment.drawerBackCallback.isEnabled = false
        // Analytics is skipped when the UI state is null; padding gives eight digits, so
        // 0x00123456 becomes "00123456" and reports "123456".
        fragment.adjustViewModel.uiState.value?.let { uiState ->
            val colorString = Integer.toHexString(uiState.currentColor).padStart(8, '0')
            // Drop the alpha byte, keeping the RGB part of the color
            fragment.analytics
                .selectBorder(colorString.substring(2), uiState.strokeWidth)
        }
    }
}
