/*
 * Reports whether a Wi-Fi or mobile network is connected and publishes connection changes as a
 * Boolean flow. On construction it registers a receiver for connectivity-change broadcasts. The
 * receiver recomputes isActive, compares the result with the last published value and emits only
 * when the value differs. The flow is a shared flow with no replay, so collectors see only changes
 * that happen after they start collecting.
 */
package manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.flow.contract.ActiveContract
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DefaultInternetConnectivityManager(
    private val context: Context,
) : ActiveContract {

    private inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // Only publish actual changes of the connection state.
            val connected = isActive()
            // The first broadcast always passes this check because lastConnected starts as null.
            if (connected == lastConnected) return
            GlobalScope.launch {
                connectivityChannel.emit(connected)
            }
            lastConnected = connected
        }
    }

    private var lastConnected: Boolean? = null

    override fun isActive(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // One matching connected network is enough. Any other network type never counts as active.
        return cm.allNetworkInfo.any { ni ->
            ni.isConnected && (ni.type == ConnectivityManager.TYPE_WIFI || ni.type == ConnectivityManager.TYPE_MOBILE)
        }
    }

    private val connectivityChannel = MutableSharedFlow<Boolean>()
    private val connectivityFlow: Flow<Boolean> by lazy {
        connectivityChannel.asSharedFlow()
    }

    init {
        context.registerReceiver(
            ConnectivityReceiver(), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    override fun observeActive(): Flow<Boolean> = connectivityFlow
}
