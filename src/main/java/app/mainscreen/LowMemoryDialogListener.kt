package app.mainscreen

import app.dorrotia.stickers.app.ui.screen.main.MainActivity

/**
 * The low-memory dialog's answer: OK (true) opens the storage settings through the view model's
 * Reset action, Cancel (false) only records the refusal.
 */
class LowMemoryDialogListener(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        val viewModel = activity.viewModel
        if (confirmed) {
            viewModel.analyticsService.confirmLowMemoryWarningDialog()
            viewModel.sendAction(UiAction.Reset)
        } else {
            viewModel.analyticsService.declineLowMemoryWarningDialog()
        }
    }
}
