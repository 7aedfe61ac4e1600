package app.dorrotia.stickers.user.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import analytics.AnalyticsService
import app.common.utils.chosenComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Told by the share sheet which app a profile link went to; logs it as the own or another user's profile. */
class ProfileShareComponentReceiver : BroadcastReceiver(), KoinComponent {

    private val analyticsService: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)

    override fun onReceive(context: Context, intent: Intent) {
        val app = intent.chosenComponent?.packageName
        if (intent.getBooleanExtra("arg-my", false)) {
            analyticsService.shareMyProfile(app)
        } else {
            analyticsService.shareUserProfile(intent.getStringExtra("arg-user-id"), app)
        }
    }
}
