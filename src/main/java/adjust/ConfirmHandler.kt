package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment

/** The answer of the leave-the-editor dialog: confirming leaves the adjust step. */
internal class ConfirmHandler(
    private val fragment: AdjustingFragment
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) fragment.adjustViewModel.emitAction(AdjustViewModel.AdjustAction.DismissAction)
    }
}
