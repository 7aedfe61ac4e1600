/*
 * Handles the answer to the low-memory warning dialog. Confirming puts the view model in the
 * back-pressed state and logs the confirmation. Declining only logs the decline.
 */
package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailState
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity

internal class ZalriNixBooleanHandler(
    private val activity: ZalriNixActivity
) : (@ParameterName(name = "isConfirmed") Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        if (isConfirmed) {
            activity.viewModel.setState(PackDetailState.BackPressed)
            activity.viewModel.analyticsService.confirmLowMemoryWarningDialog()
        } else {
            activity.viewModel.analyticsService.declineLowMemoryWarningDialog()
        }
    }
}
