/*
 * Passes mode, both flags and both callbacks by position to TooltipAction when invoked in
 * composition.
 */
package app.feed.ui

import androidx.compose.runtime.Composable

class TwoFlagComposable(val mode: Int, val enabled: Boolean, val selected: Boolean, val onFirst: () -> Unit, val onSecond: () -> Unit) {
    @Composable
    operator fun invoke() {
        TooltipAction(mode, enabled, selected, onFirst, onSecond)
    }
}
