package app.mainscreen

import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import com.skydoves.balloon.OnBalloonDismissListener

/** Last step of the first-open tutorial: the create-sticker balloon was dismissed. */
class ShowChatAction(private val activity: MainActivity) : OnBalloonDismissListener {
    override fun onBalloonDismiss() {
        activity.viewModel.analyticsService.finishOnboarding()
    }
}
