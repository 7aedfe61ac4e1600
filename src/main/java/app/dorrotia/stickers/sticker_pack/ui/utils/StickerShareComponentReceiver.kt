/*
 * A broadcast receiver that logs which app's package was chosen when a sticker was shared.
 */
package app.dorrotia.stickers.sticker_pack.ui.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import analytics.AnalyticsService
import app.common.utils.chosenComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StickerShareComponentReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved lazily from Koin, without locking.
     */
    private val analyticsService: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)

    override fun onReceive(context: Context, intent: Intent) {
        val clickedComponent = intent.chosenComponent
        // A null component logs a null package.
        analyticsService.logStickerShareTarget(clickedComponent?.packageName)
    }

}
