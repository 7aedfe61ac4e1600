package manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.flow.contract.ActiveContract
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.f_2
import kotlinx.coroutines.flow.i_2
import kotlinx.coroutines.launch
import ly.q_2

class DefaultInternetConnectivityManager(
    private val context: Context,
) : ActiveContract {

    private inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // Only publish actual changes of the connection state.
            if (isActive() == lastConnected) return
            val connected = isActive()
            // The value is captured before launching, so the coroutine sends the state seen at
            // this broadcast.
            GlobalScope.launch {
                connectivityChannel.I(connected)
            }
            lastConnected = isActive()
        }
    }

    /**
     * Null until the first broadcast; a Boolean never equals null, so the first broadcast always
     * publishes.
     */
    private var lastConnected: Boolean? = null

    override fun isActive(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only connected Wi-Fi or mobile networks count; any other type reports inactive.
        return cm.allNetworkInfo.any { ni ->
            ni.isConnected && (ni.type == ConnectivityManager.TYPE_WIFI || ni.type == ConnectivityManager.TYPE_MOBILE)
        }
    }

    private val connectivityChannel = q_2<Boolean>()
    /**
     * Built on first use from the channel, so every caller shares the same flow.
     */
    private val connectivityFlow: f_2<Boolean> by lazy {
        i_2(connectivityChannel)
    }

    init {
        context.registerReceiver(
            ConnectivityReceiver(), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    override fun observeActive(): f_2<Boolean> = connectivityFlow
}
