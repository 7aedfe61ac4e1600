/*
 * A broadcast receiver that logs a pack share, passing the intent's url extra and the chosen
 * component's package name to analytics.
 */
package app.dorrotia.stickers.sticker_pack.ui.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import analytics.AnalyticsService
import app.common.utils.chosenComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PackShareComponentReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved from Koin on first use, without locking.
     */
    private val analyticsService: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)

    override fun onReceive(context: Context, intent: Intent) {
        val chosenComponent = intent.chosenComponent
        // A missing url extra makes the !! throw, and a null component logs a null package.
        analyticsService.logPackShareTarget(
            intent.getStringExtra("url")!!, chosenComponent?.packageName
        )
    }
}
