package app.mainscreen

import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.OnBalloonDismissListener

/**
 * Second step of the first-open tutorial: when the welcome balloon goes away, [next] (the
 * create-sticker balloon, arrow at its bottom) is shown above the add button.
 */
class WelcomeTutorialDismissListener(
    private val activity: MainActivity,
    private val next: Balloon,
) : OnBalloonDismissListener {
    override fun onBalloonDismiss() {
        activity.viewModel.analyticsService.showSecondOnboardingStep()
        next.showAlignTop(activity.binding.addFab)
    }
}
