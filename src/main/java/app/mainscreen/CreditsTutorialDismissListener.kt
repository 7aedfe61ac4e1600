package app.mainscreen

import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import com.skydoves.balloon.OnBalloonDismissListener

/**
 * The credits announcement was dismissed. MainViewModel marked it shown before sending it, so
 * nothing is stored here; the dismissal is only reported.
 */
class CreditsTutorialDismissListener(private val activity: MainActivity) : OnBalloonDismissListener {
    override fun onBalloonDismiss() {
        activity.viewModel.analyticsService.finishOnboarding()
    }
}
