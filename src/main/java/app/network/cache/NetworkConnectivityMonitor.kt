/*
 * Tells a listener whether any network currently offers internet capability. A callback registered
 * at construction fires when a network with that capability appears or is lost, recomputes the
 * overall state across all networks, and passes the boolean to the listener; isConnected answers
 * the same question on demand. shutdown unregisters the callback.
 */
package app.network.cache

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest

class NetworkConnectivityMonitor(
	private val connectivityManager: ConnectivityManager,
	private val listener: ConnectivityMonitor.Listener
) : ConnectivityMonitor {

	private val networkCallback = object : ConnectivityManager.NetworkCallback() {
		override fun onAvailable(network: Network) = dispatchNetworkState(network, true)

		override fun onLost(network: Network) = dispatchNetworkState(network, false)
	}

	init {
		connectivityManager.registerNetworkCallback(
			NetworkRequest.Builder()
				.addCapability(NET_CAPABILITY_INTERNET)
				.build(),
			networkCallback
		)
	}

	// The changed network takes the state reported by the callback; the others are queried
	private fun dispatchNetworkState(network: Network, isConnected: Boolean) =
		connectivityManager.allNetworks.any {
			// If one network is lost while another still has internet, any() still yields true, so
			// the listener hears connected.
			if (it == network) isConnected
			else connectivityManager.getNetworkCapabilities(it)
				?.hasCapability(NET_CAPABILITY_INTERNET) == true
		}
			.let(listener::onConnectivityChanged)

	override fun isConnected(): Boolean {
		for (n in connectivityManager.allNetworks) {
			val action = connectivityManager.getNetworkCapabilities(n)
			if (action != null && action.hasCapability(NET_CAPABILITY_INTERNET)) return true
		}
		return false
	}

	/**
	 * Undoes the registration made in init, after which the listener receives no further changes.
	 */
	override fun shutdown() = connectivityManager.unregisterNetworkCallback(networkCallback)
}
