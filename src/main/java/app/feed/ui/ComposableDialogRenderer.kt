package app.feed.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ComposableDialogRenderer(
    private val changed: Int,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
    private val enabled: Boolean
): Function2<Composer, Int, Unit> {

    /**
     * Restart lambda that replays BalloonTooltip with the captured arguments and flags; p1 is
     * ignored and `changed or 1` forces the call.
     */
    override fun invoke(composer: Composer, p1: Int) {
        BalloonTooltip(
            enabled = enabled,
            onPrimary = onPrimary,
            onSecondary = onSecondary,
            composer,
            updateChangedFlags(changed or 1)
        )
    }

}
