package app.survey

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Turns each connectivity broadcast into a connectivity event of the tracker.
 */
class SurveyReceiver(private val tracker: SessionTracker) : BroadcastReceiver() {

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        // No connectivity service or no active network counts as offline.
        val online = connectivityManager?.activeNetworkInfo?.isConnected == true
        tracker.events.connectivityEvents.notifyObservers(online)
    }
}
